package com.example.totalhomesolutions.Activity.Login;

import android.widget.EditText;

import com.example.totalhomesolutions.R;

/**
 * Checks of the login form: an empty field gets its error.
 */
public class PresenterLogin {

    public PresenterLogin() {
    }

    /**
     * Returns true, with an error on the first empty field, when the email or the password is
     * empty.
     */
    public boolean isEditTextEmpty(EditText etEmail, EditText etPassword) {
        if (etEmail.getText().toString().trim().length() == 0) {
            etEmail.setError(etEmail.getContext().getString(R.string.enter_email));
            return true;
        } else if (etPassword.getText().toString().trim().length() == 0) {
            etPassword.setError(etPassword.getContext().getString(R.string.enter_password));
            return true;
        } else {
            return false;
        }
    }
}
