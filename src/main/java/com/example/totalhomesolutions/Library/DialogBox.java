/*
 * Builds and shows dialogs from views the caller has inflated. Each public method fills the view's
 * text fields, shows it through show(), and wires its buttons, with closeOn adding plain dismiss
 * buttons. The review and payment dialogs check one required field, put an error on it when it is
 * blank, and otherwise hand the input to an API class and close. The view must contain every id
 * its method looks up, or the call on the null result throws.
 */
package com.example.totalhomesolutions.Library;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.totalhomesolutions.API.CustomerReviewAPI;
import com.example.totalhomesolutions.API.SeekerPaymentAPI;
import com.example.totalhomesolutions.API.TokenVerifyAPI;
import com.example.totalhomesolutions.Pojo.PojoDescription;
import com.example.totalhomesolutions.Pojo.PojoNotification;
import com.example.totalhomesolutions.R;

/**
 * The app's dialogs. Each method takes the inflated dialog view, fills it and shows it.
 */
public class DialogBox {
    /**
     * This context builds every dialog, starts the settings screen and supplies the error strings.
     */
    Context context;

    public DialogBox(Context context) {
        this.context = context;
    }

    /**
     * The dialog is created and shown in one step, so each caller gets an open dialog that its
     * listeners can dismiss.
     */
    private AlertDialog show(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * The listener keeps the dialog reference, and a click does nothing but dismiss it.
     */
    private void closeOn(View view, int id, final AlertDialog alertDialog) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Asks to turn the location on: yes opens the location settings, no closes the dialog.
     */
    public void showDialogBinary(View view, String from) {
        final AlertDialog alertDialog = show(view);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed after settings are launched, so it is gone when the user
                // comes back.
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                alertDialog.dismiss();
            }
        });
        closeOn(view, R.id.btn_no, alertDialog);
    }

    /**
     * Shows the remarks of a work offer.
     */
    public void showDialog(View view, String remarks) {
        ((TextView) view.findViewById(R.id.tv_remarks)).setText(remarks);
        // The remarks are set before show runs, so the dialog opens with its text in place.
        closeOn(view, R.id.btn, show(view));
    }

    /**
     * Shows the seeker who took a request, with the token the customer gives to that seeker.
     */
    public void showDialogSeekerInfo(View view, PojoNotification pojoNotification) {
        ((TextView) view.findViewById(R.id.tv_full_name)).setText(pojoNotification.fullName);
        ((TextView) view.findViewById(R.id.tv_phone_no)).setText(pojoNotification.phoneNo);
        ((TextView) view.findViewById(R.id.tv_email)).setText(pojoNotification.email);
        ((TextView) view.findViewById(R.id.tv_token)).setText(pojoNotification.assignedToken);
        // Fields are set as received, and a null one leaves its TextView empty.
        closeOn(view, R.id.btn, show(view));
    }

    /**
     * Sends the customer's review of a completed work; an empty review puts an error on its field.
     */
    public void showDialogReview(View view, final String assignId) {
        final AlertDialog alertDialog = show(view);
        final EditText etReview = view.findViewById(R.id.et_review);
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, for example "  " becomes ""
                // and gets the error.
                String review = etReview.getText().toString().trim();
                if (review.isEmpty()) {
                    etReview.setError(context.getString(R.string.enter_review));
                } else {
                    // The dialog closes as soon as onUpload returns.
                    new CustomerReviewAPI(context).onUpload(assignId, review);
                    alertDialog.dismiss();
                }
            }
        });
        closeOn(view, R.id.btn_cancel, alertDialog);
    }

    /**
     * Shows an accepted job; while its token is not verified, the customer's token can be entered.
     */
    public void showDialogDescription(View view, final PojoDescription pojoDescription) {
        ((TextView) view.findViewById(R.id.tv_assigned_on)).setText(pojoDescription.assignedOn);
        ((TextView) view.findViewById(R.id.tv_full_name)).setText(pojoDescription.fullName);
        ((TextView) view.findViewById(R.id.tv_address)).setText(pojoDescription.address);
        ((TextView) view.findViewById(R.id.tv_email)).setText(pojoDescription.email);
        ((TextView) view.findViewById(R.id.tv_mobile_no)).setText(pojoDescription.mobileNo);
        ((TextView) view.findViewById(R.id.tv_phone_no)).setText(pojoDescription.phoneNo);
        ((TextView) view.findViewById(R.id.tv_description)).setText(pojoDescription.description);
        // The dialog is shown before the verified check, so the details appear in both cases.
        final AlertDialog alertDialog = show(view);
        // When the token is already verified, the token row keeps its layout visibility and no
        // verify listener is set.
        if (!pojoDescription.isTokenVerified) {
            view.findViewById(R.id.container_token).setVisibility(View.VISIBLE);
            final EditText etToken = view.findViewById(R.id.et_token);
            view.findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String token = etToken.getText().toString().trim();
                    if (token.isEmpty()) {
                        etToken.setError(context.getString(R.string.enter_token));
                    } else {
                        // The dialog is handed over rather than dismissed here, so TokenVerifyAPI
                        // controls when it closes.
                        new TokenVerifyAPI(context).onUploadTokenVerify(pojoDescription.id, token, alertDialog);
                    }
                }
            });
        }
        // Close is wired whether or not token entry is offered.
        closeOn(view, R.id.btn_close, alertDialog);
    }

    /**
     * Takes the amount and medium the seeker received for a work and posts them.
     */
    public void showDialogPayment(View view, final int id, TextView tvBill) {
        final AlertDialog alertDialog = show(view);
        final EditText etAmount = view.findViewById(R.id.et_amount);
        final EditText etMedium = view.findViewById(R.id.et_medium);
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = etAmount.getText().toString().trim();
                // Only the amount is required; the medium may be empty and is sent trimmed.
                if (amount.isEmpty()) {
                    etAmount.setError(context.getString(R.string.enter_amount));
                } else {
                    // The amount is sent as trimmed text, with no number parsing here.
                    new SeekerPaymentAPI(context).onUpload(id, amount, etMedium.getText().toString().trim());
                    alertDialog.dismiss();
                }
            }
        });
        closeOn(view, R.id.btn_cancel, alertDialog);
    }
}
