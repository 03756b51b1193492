/*
 * Runs the login form. On the login button, PresenterLogin checks the two fields and network
 * availability is checked. LoginAPI then sends the trimmed email and the password, along with the
 * remember-me box and the progress bar. Location tracking starts in onCreate and reports
 * coordinates through getLatLng; permission results are forwarded to it, and updates stop in
 * onDestroy.
 */
package com.example.totalhomesolutions.Activity.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.totalhomesolutions.API.LoginAPI;
import com.example.totalhomesolutions.Activity.ForgetPasswordActivity;
import com.example.totalhomesolutions.GPS.LocationTracking;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;

/**
 * Login screen: PresenterLogin checks the fields, then LoginAPI logs in (remember me, progress
 * bar) and opens the dashboard. A link opens the forgotten-password page.
 */
public class Login extends AppCompatActivity {

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_remember_me)
    CheckBox cbRememberMe;
    @BindView(R.id.pb)
    ProgressBar progressBar;

    /**
     * Both stay 0 until LocationTracking first calls getLatLng.
     */
    double lat, lng;

    SharedPreferences sharedPreferences;
    LocationTracking locationTracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        sharedPreferences = getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, MODE_PRIVATE);

        locationTracking = new LocationTracking(this);
        // Coordinates arrive later through getLatLng.
        locationTracking.getLocation();
    }

    /**
     * Called by LocationTracking; it only stores the values for later use.
     */
    public void getLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // LocationTracking receives every result, whatever its requestCode.
        locationTracking.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy, so updates end together with this screen.
        locationTracking.stopLocationUpdates();
        super.onDestroy();
    }

    @OnClick(R.id.btn_login)
    void loginClicked() {
        PresenterLogin presenterLogin = new PresenterLogin();
        // isEditTextEmpty has already set an error on the empty field when it returns true, so
        // nothing is sent.
        if (!presenterLogin.isEditTextEmpty(etEmail, etPassword)) {
            if (GeneralUtils.isNetworkAvailable(this)) {
                LoginAPI loginAPI = new LoginAPI(this, sharedPreferences, container);
                // The email is trimmed but the password is sent as typed, so spaces in it count.
                loginAPI.uploadLogin(etEmail.getText().toString().trim(), etPassword.getText().toString(), cbRememberMe, progressBar);
            } else {
                Toast.makeText(this, R.string.internet_unavailable, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.tv_forget_password)
    void forgetPasswordClicked() {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }
}
