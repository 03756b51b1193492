/*
 * Validates the three fields of a password-change form and maps a user-type key to a localized
 * label. isEditTextEmpty also copies the raw field text into the instance fields as a side effect.
 */
package com.example.totalhomesolutions.MVP;

import android.content.Context;
import android.widget.EditText;

import com.example.totalhomesolutions.R;

public class Presenter {
    Context context;
    String oldPassword;
    String newPassword;
    String confirmPassword;
    public Presenter(Context context) {
        this.context = context;
    }


    /**
     * Fields are checked in order old, new, confirm, stopping at the first blank, so only one
     * error shows. Whitespace-only counts as blank, yet the stored strings keep the untrimmed
     * text.
     */
    public boolean isEditTextEmpty(EditText oldPass, EditText newPass,EditText confirmPass) {
        oldPassword = oldPass.getText().toString();
        newPassword = newPass.getText().toString();
        confirmPassword = confirmPass.getText().toString();
        if (oldPass.getText().toString().trim().length() == 0) {
            oldPass.setError("Enter Old Password");
            return true;
        }  else if (newPass.getText().toString().trim().length() == 0) {
            newPass.setError("Enter New Password");
            return true;
        }
        else if (confirmPass.getText().toString().trim().length() == 0) {
            confirmPass.setError("Enter Confirm Password");
            return true;
        } else {
            return false;
        }
    }

    public String checkUser(String user){
        // The match is exact and case-sensitive; any other value, including null-free unknown
        // keys, yields the company label, and a null key throws.
        if (user.equals("Seeker")){
            return context.getString(R.string.job_seeker);
        }else if (user.equals("Customer(Individual)")){
            return context.getString(R.string.customer_individual);
        }else {
            return context.getString(R.string.customer_company);
        }
    }
}
