/*
 * Info screen whose rows open About Us, Mission and Vision dialogs and whose icons open a social
 * page, a mail app or a phone call. ButterKnife.bind in onCreateView connects the @OnClick
 * handlers. textClick inflates the chosen dialog layout and passes it to showAboutUsDialog, and
 * onImageClick starts outside apps through intents. Placing a call needs CALL_PHONE. When it is
 * missing, the permission is requested and the user has to tap again after granting, because
 * onRequestPermissionsResult only shows a hint.
 */
package com.example.totalhomesolutions.Fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.totalhomesolutions.R;

public class InfoFragment extends Fragment {

    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_nav_info_seeker_fragment, container, false);

        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.info);

        return view;
    }

    @OnClick({R.id.container_about_us, R.id.container_mission, R.id.container_vision})
    void textClick(View v) {
        switch (v.getId()) {
            case R.id.container_about_us:
                ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_about_us, viewGroup, false);
                showAboutUsDialog(dialogView);
                break;
            case R.id.container_mission:
                ViewGroup viewGroup1 = getActivity().findViewById(android.R.id.content);
                View dialogView1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mission, viewGroup1, false);
                showAboutUsDialog(dialogView1);
                break;
            case R.id.container_vision:
                ViewGroup viewGroup2 = getActivity().findViewById(android.R.id.content);
                View dialogView2 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vision, viewGroup2, false);
                showAboutUsDialog(dialogView2);
                break;
        }
    }


    @OnClick({R.id.iv_fb, R.id.iv_google, R.id.iv_phone})
    void onImageClick(View v) {
        switch (v.getId()) {

            case R.id.iv_fb:
                // If no app can open the page, the site root is tried instead; if none opens that
                // either, a message says so.
                try {
                    String URL = "https://www.facebook.com/examplepage";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                    startActivity(intent);
                } catch (Exception e) {
                    String URL = "https://www.facebook.com/";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e1) {
                        Toast.makeText(getContext(), "Sorry...You don't have any browser app", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_google:
                // The recipient is turned into a mailto address by sendToGmail.
                sendToGmail("contact@company.example");
                break;
            case R.id.iv_phone:
                try {
                    // ACTION_CALL places the call directly instead of opening the dialer.
                    // requestPermissions does not wait for the user's answer, so the "denied"
                    // toast shows at once, even if the user then grants the permission.
                    if (checkPermission(Manifest.permission.CALL_PHONE)) {
                        String dial = "tel:" + "0100000000";
                        Intent Dial = new Intent(Intent.ACTION_CALL, Uri.parse(dial));
                        startActivity(Dial);

                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                                MAKE_CALL_PERMISSION_REQUEST_CODE);
                        Toast.makeText(getContext(), "Permission Call Phone denied", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), "Error in your phone call" + e.getMessage(), Toast.LENGTH_LONG).show();

                }

                break;
        }
    }

    /**
     * A catch of Exception also covers ActivityNotFoundException, which is thrown when no app
     * handles the mailto intent; the toast then reports that no mail app exists.
     */
    private void sendToGmail(String sendTo) {

        try {
            // open a mail app addressed to the given recipient
            Intent send = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + sendTo));

            send.putExtra(Intent.EXTRA_SUBJECT, "");  //email subject here in place of ""
            send.putExtra(Intent.EXTRA_TEXT, "");  // write mail text in place of ""
            startActivity(send);

        } catch (Exception e) {
            Toast.makeText(getContext(), "Sorry...You don't have any mail app", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Grants are checked against the fragment's context, and only PERMISSION_GRANTED counts as
     * true.
     */
    private boolean checkPermission(String permission) {
        int check = ContextCompat.checkSelfPermission(getContext(), permission);
        return (check == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {

            case MAKE_CALL_PERMISSION_REQUEST_CODE: {
                // grantResults can be empty if the request was interrupted. Even when the
                // permission is granted, the call is not placed here; the user is told to tap
                // again.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), "You can call the number by clicking on the button",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Each call builds a new dialog around the given view, so a view should be inflated fresh for
     * every call and not reused.
     */
    private void showAboutUsDialog(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setView(view);

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        // The btn is looked up in the dialog's own layout, and it closes the dialog.
        view.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
