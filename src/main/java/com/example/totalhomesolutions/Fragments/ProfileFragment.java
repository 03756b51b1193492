/*
 * Shows the locally stored user record and lets the user change the password and the display
 * language. onCreateView binds the views, sets the title, applies the saved language through
 * loadLocale, underlines the change-password link and fills the value fields from the last row of
 * the local user data. Tapping the link opens a dialog that checks the three password fields and,
 * when online, passes the old and new password to UpdatePasswordAPI together with the dialog. Flag
 * taps and loadLocale both go through changeLang, which saves the language in "CommonPrefs",
 * updates the default locale and resource configuration, then rewrites the labels, action bar
 * title and bottom-navigation item in place.
 */
package com.example.totalhomesolutions.Fragments;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.totalhomesolutions.API.UpdatePasswordAPI;
import com.example.totalhomesolutions.Helper.DBHelper;
import com.example.totalhomesolutions.MVP.Presenter;
import com.example.totalhomesolutions.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Locale;

import static android.content.Context.MODE_PRIVATE;
import static com.example.totalhomesolutions.Utils.GeneralUtils.NP_LANGUAGE;
import static com.example.totalhomesolutions.Utils.GeneralUtils.SHARED_PREFERENCE;
import static com.example.totalhomesolutions.Utils.GeneralUtils.isNetworkAvailable;

public class ProfileFragment extends Fragment {
    @BindView(R.id.tv_change_password)
    TextView tvChangePassword;

    //Heading
    @BindView(R.id.tv_h_full_name)
    TextView tvHFullName;
    @BindView(R.id.tv_h_email)
    TextView tvHEmail;
    @BindView(R.id.tv_h_user_type)
    TextView tvHUserType;
    @BindView(R.id.tv_h_full_address)
    TextView tvHFullAddress;
    @BindView(R.id.tv_h_phone_no)
    TextView tvHPhoneNo;
    @BindView(R.id.tv_h_mobile_no)
    TextView tvHMoibleNo;

    //FIELDS
    @BindView(R.id.tv_full_name)
    TextView tvFullName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_full_address)
    TextView tvFullAddress;
    @BindView(R.id.tv_phone_no)
    TextView tvPhoneNo;
    @BindView(R.id.tv_mobile_no)
    TextView tvMoibleNo;
    @BindView(R.id.tv_h_change_password)
    TextView tvHChangePassword;
    @BindView(R.id.tv_select_lg)
    TextView tvSelectLanguagae;

    @BindView(R.id.iv_flag_np)
    ImageView ivFlagNepali;
    @BindView(R.id.iv_flag_en)
    ImageView ivFlagEnglish;

    /**
     * Values read from the local user row; they stay null when no row exists, and setText(null)
     * then shows empty text.
     */
    String name, email, address, mobile_no, phone_no, userType;

    /**
     * Last language applied by changeLang; it stays null until a non-empty language is applied,
     * and onConfigurationChanged reapplies it.
     */
    Locale locale;
    /**
     * Same preference file that NotificationFragment reads USER_TYPE from; here it only receives
     * the NP_LANGUAGE flag on flag taps.
     */
    SharedPreferences sharedPreferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_profile_fragment, container, false);

        ButterKnife.bind(this, v);


        //get preference
        sharedPreferences = getActivity().getSharedPreferences(SHARED_PREFERENCE, MODE_PRIVATE);

        /*SETTING TITLE TO ACTIONBAR*/
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.profile);
        // Must follow bind, because it toggles the flag image views and updateTexts writes to the
        // heading views.
        loadLocale();

        /*SETTING PAINT FLAG*/
        tvChangePassword.setPaintFlags(tvChangePassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        DBHelper helper = new DBHelper(getActivity());
        Cursor cursor = helper.getUserData();
        // A null cursor skips reading, so the six fields keep null values and the text views below
        // show empty text.
        if (cursor != null) {
            // moveToLast shows the last row in the cursor's order; an empty cursor returns false
            // and leaves all fields null.
            if (cursor.moveToLast()) {
                name = cursor.getString(cursor.getColumnIndex("full_name"));
                email = cursor.getString(cursor.getColumnIndex("email"));
                address = cursor.getString(cursor.getColumnIndex("address"));
                mobile_no = cursor.getString(cursor.getColumnIndex("mobile_no"));
                phone_no = cursor.getString(cursor.getColumnIndex("phone_no"));
                // The user type shown comes from the work_type column.
                userType = cursor.getString(cursor.getColumnIndex("work_type"));
            }
            // The strings are already copied out, so closing here loses nothing.
            cursor.close();
        }
        tvFullName.setText(name);
        tvEmail.setText(email);
        tvFullAddress.setText(address);
        tvMoibleNo.setText(mobile_no);
        tvPhoneNo.setText(phone_no);
        tvUserType.setText(userType);
        return v;
    }

    @OnClick(R.id.tv_change_password)
    void onChangePassword() {
        // The content view only supplies layout params; attachToRoot false keeps the dialog view
        // out of the activity's hierarchy.
        ViewGroup rootView = getActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_password, rootView, false);
        showChangePasswordDialog(dialogView);
    }

    private void showChangePasswordDialog(View dialogView) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Back press and outside taps no longer close the dialog; Cancel dismisses it here, and
        // the dialog itself is handed to UpdatePasswordAPI on submit.
        alertDialog.setCancelable(false);
        ButterKnife.bind(dialogView);

        /*Button Submit*/
        dialogView.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText etOldPassword, etNewPassword, etConfirmPassword;
                etOldPassword = dialogView.findViewById(R.id.et_old_password);
                etNewPassword = dialogView.findViewById(R.id.et_new_password);
                etConfirmPassword = dialogView.findViewById(R.id.et_confirm_password);

                Presenter presenter = new Presenter(getContext());

                // The checks run in order: no empty field, then exact match of new and confirm,
                // then network; only when all pass is a request sent. Example: new "abc1" and
                // confirm "abc1 " give the not_match toast because equals compares exactly.
                if (!presenter.isEditTextEmpty(etOldPassword, etNewPassword, etConfirmPassword)) {
                    String newPassword = etNewPassword.getText().toString();
                    String confirmPassword = etConfirmPassword.getText().toString();
                    if (newPassword.equals(confirmPassword)) {
                        if (isNetworkAvailable(getContext())) {
                            // The dialog is left open here and passed along with the two
                            // passwords.
                            new UpdatePasswordAPI(getContext(), alertDialog).uploadPassword(etOldPassword.getText().toString(), etNewPassword.getText().toString());


                        } else {
                            Toast.makeText(getContext(), R.string.internet_unavailable, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getContext(), R.string.not_match, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        /*
         * Button Cancel
         * */
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses; nothing typed is kept.
                alertDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.iv_flag_np, R.id.iv_flag_en})
    void flagClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_flag_np:
                // A tap on the np flag sets NP_LANGUAGE true, hides that flag and shows the en
                // flag, so the visible flag is always the one to switch to next; the en case
                // mirrors this.
                sharedPreferences.edit().putBoolean(NP_LANGUAGE, true).apply();
                ivFlagNepali.setVisibility(View.GONE);
                ivFlagEnglish.setVisibility(View.VISIBLE);
                Drawable image_np = getResources().getDrawable(R.drawable.ic_flag_np);
                ivFlagNepali.setImageDrawable(image_np);
                // changeLang also saves "np" to CommonPrefs, so the next loadLocale restores the
                // same language and flag state.
                changeLang("np");
                break;
            case R.id.iv_flag_en:
                sharedPreferences.edit().putBoolean(NP_LANGUAGE, false).apply();
                ivFlagEnglish.setVisibility(View.GONE);
                ivFlagNepali.setVisibility(View.VISIBLE);
                Drawable image_en = getResources().getDrawable(R.drawable.ic_flag_uk);
                ivFlagEnglish.setImageDrawable(image_en);
                changeLang("en");
                break;

        }
    }


    private void loadLocale() {
        // Reads "CommonPrefs", which is a different file from sharedPreferences; saveLocale writes
        // it.
        SharedPreferences prefs = getActivity().getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String language = prefs.getString("Language", "");
        // Only "np" shows the en flag; "en" and the empty default show the np flag.
        if (language.equals("np")) {
            ivFlagNepali.setVisibility(View.GONE);
            ivFlagEnglish.setVisibility(View.VISIBLE);
        } else {
            ivFlagEnglish.setVisibility(View.GONE);
            ivFlagNepali.setVisibility(View.VISIBLE);
        }
        changeLang(language);
    }

    private void changeLang(String lang) {
        // Empty means no saved choice: returning early keeps the current configuration and skips
        // saving.
        if (lang.equalsIgnoreCase(""))
            return;
        locale = new Locale(lang);
        // Saved before applying, so a call from loadLocale writes the same value back.
        saveLocale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the base context's resources so later setText(resId) calls resolve in the new
        // language.
        getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
        // Views already on screen keep their old text, so updateTexts sets each label again; the
        // value fields hold user data and are left alone.
        updateTexts();
    }

    private void updateTexts() {
        tvHFullName.setText(R.string.full_name);
        tvHEmail.setText(R.string.email);
        tvHUserType.setText(R.string.user_type);
        tvHFullAddress.setText(R.string.address);
        tvHMoibleNo.setText(R.string.mobile_no);
        tvHPhoneNo.setText(R.string.phone_no);
        tvHChangePassword.setText(R.string.change_password);
        tvSelectLanguagae.setText(R.string.select_language);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.profile);
        // Requires the host activity to contain a bottom_nav view with a profile menu item.
        BottomNavigationView bottomNavigationView = getActivity().findViewById(R.id.bottom_nav);
        MenuItem menuItem = bottomNavigationView.getMenu().findItem(R.id.profile);
        menuItem.setTitle(R.string.profile);
    }

    public void saveLocale(String lang) {
        SharedPreferences prefs = getActivity().getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        // commit writes synchronously and blocks until stored, unlike the apply used in
        // flagClicked.
        editor.commit();

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only once a language has been applied; system configuration changes such as rotation
        // would otherwise bring back the device locale, so the chosen locale is written into
        // newConfig before updating resources.
        if (locale != null) {
            newConfig.locale = locale;
            Locale.setDefault(locale);
            getActivity().getBaseContext().getResources().updateConfiguration(newConfig, getActivity().getBaseContext().getResources().getDisplayMetrics());
        }
    }
}
