/*
 * Logs a user in by POSTing email and password as form parameters to the LOGIN endpoint with
 * Volley. On a successful reply it saves the auth token, user type, name and gender to shared
 * preferences, opens DashBoardActivity and stores the profile through DBHelper. uploadLogin serves
 * the interactive form and routes its reply through parseData, which also applies the remember-me
 * choice and closes the Login activity. uploadLoginAlready handles its own reply and goes back to
 * the Login screen on any failure.
 */
package com.example.totalhomesolutions.API;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.totalhomesolutions.Activity.DashBoard.DashBoardActivity;
import com.example.totalhomesolutions.Activity.Login.Login;
import com.example.totalhomesolutions.Activity.Login.PresenterLogin;
import com.example.totalhomesolutions.Helper.DBHelper;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAPI {
    Context context;
    /**
     * Supplied by the caller; login results and remember-me values are written here.
     */
    SharedPreferences sharedPreferences;
    PresenterLogin presenterLogin;
    DBHelper dbHelper;

    /**
     * email, password and cbRememberMe are set only by uploadLogin and read later by
     * setRememberMe, so parseData depends on uploadLogin having run first on this instance.
     */
    String email, password;
    CheckBox cbRememberMe;
    LinearLayout container;

    public LoginAPI(Context context, SharedPreferences sharedPreferences, LinearLayout container) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        presenterLogin = new PresenterLogin();
        this.container = container;
        dbHelper = new DBHelper(context);
    }

    /**
     * Logs in with credentials already known, without a progress bar or remember-me handling. The
     * context need not be an Activity, so every screen change here uses FLAG_ACTIVITY_NEW_TASK,
     * which Android requires when starting an activity from a non-Activity context.
     */
    public void uploadLoginAlready(final String email, final String password) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GeneralUtils.LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // optBoolean returns false if "error" is missing, so a body without that key
                    // counts as a successful login.
                    if (!jsonResponse.optBoolean("error")) {
                        JSONObject data = jsonResponse.optJSONObject("data");
                        String fullName = data.optString("fullName");
                        String usernameR = data.optString("email");
                        String passwordR = data.optString("password");
                        String mobileNo = data.optString("mobileNo");
                        String phoneNo = data.optString("phoneNo");
                        String cityAddress = data.optString("cityAddress");
                        String localAddress = data.optString("localAddress");
                        String gender = data.optString("gender");
                        String userType = data.optString("userType");
                        String authToken = data.optString("authToken");
                        // For example, cityAddress "Town" and localAddress "Ward 4" give "Town,
                        // Ward 4". Missing keys become "" through optString, which gives ", ".
                        String address = cityAddress + ", " + localAddress;

                        sharedPreferences.edit().putString(GeneralUtils.BEARER_TOKEN, authToken).apply();
                        sharedPreferences.edit().putString(GeneralUtils.USER_TYPE, userType).apply();
                        sharedPreferences.edit().putString(GeneralUtils.USER_NAME, fullName).apply();
                        sharedPreferences.edit().putString(GeneralUtils.GENDER, gender).apply();

                        Intent intent = new Intent(context, DashBoardActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // The profile row is written after the dashboard is started; startActivity
                        // only schedules the new screen, so this line still runs.
                        dbHelper.insertUserData(fullName, usernameR, passwordR, address, mobileNo, phoneNo, gender, userType);
                    } else {
                        String message = jsonResponse.optString("message");
                        // A rejection from the server both shows its message and reopens Login.
                        showError(message);
                        Intent intent = new Intent(context, Login.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, with no screen change and no
                    // message to the user.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure shows a toast instead of a snackbar, then returns to
                // the Login screen.
                Toast.makeText(context, "Unable to send data to server", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, Login.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Email", email);
                params.put("Password", password);
                return params;
            }
        };
        GeneralUtils.getRequestQueue(context).add(stringRequest);
    }

    /**
     * Entry point for the login form. It shows the progress bar, records the inputs that
     * setRememberMe needs, and queues the request with a 5000 ms initial timeout. Every callback
     * path hides the bar again with GONE.
     */
    public void uploadLogin(final String email, final String password, final CheckBox cbRememberMe, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);

        this.email = email;
        this.password = password;
        this.cbRememberMe = cbRememberMe;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, GeneralUtils.LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseData(response,progressBar);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError("Unable to send data to server");
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Email", email);
                params.put("Password", password);
                return params;
            }
        };
        int socketTimeout = 5000;  // 5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        GeneralUtils.getRequestQueue(context).add(stringRequest);
    }

    /**
     * Casts context to Login, so the context given to the constructor must be that activity
     * whenever this runs.
     */
    public void parseData(final String response, ProgressBar progressBar) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (!jsonResponse.optBoolean("error")) {
                JSONObject data = jsonResponse.optJSONObject("data");
                String fullName = data.optString("fullName");
                String usernameR = data.optString("email");
                String passwordR = data.optString("password");
                String mobileNo = data.optString("mobileNo");
                String phoneNo = data.optString("phoneNo");
                String cityAddress = data.optString("cityAddress");
                String localAddress = data.optString("localAddress");
                String gender = data.optString("gender");
                String userType = data.optString("userType");
                String authToken = data.optString("authToken");
                String address = cityAddress + ", " + localAddress;

                sharedPreferences.edit().putString(GeneralUtils.BEARER_TOKEN, authToken).apply();
                sharedPreferences.edit().putString(GeneralUtils.USER_TYPE, userType).apply();
                sharedPreferences.edit().putString(GeneralUtils.USER_NAME, fullName).apply();
                sharedPreferences.edit().putString(GeneralUtils.GENDER, gender).apply();

                // Starts the dashboard, swaps the default transition for slide animations, and
                // finishes Login so that Back does not return to the form.
                context.startActivity(new Intent(context, DashBoardActivity.class));
                ((Login) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                ((Login) context).finish();

                // Applied only after a successful login, so a failed attempt leaves any earlier
                // saved credentials untouched.
                setRememberMe();

                dbHelper.insertUserData(fullName, usernameR, passwordR, address, mobileNo, phoneNo, gender, userType);
                progressBar.setVisibility(View.GONE);
            } else {
                String message = jsonResponse.optString("message");
                showError(message);
                progressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Malformed JSON is reported with the same message as a network error.
            e.printStackTrace();
            showError("Unable to send data to server");
            progressBar.setVisibility(View.GONE);
        }
    }

    /** A red snackbar with the message, over the screen's container. */
    private void showError(String message) {
        Snackbar snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundResource(R.color.red);
        snackbar.show();
    }

    /**
     * When the box is checked, saves the typed email and password (not the values the server
     * returned) with a true flag. When it is unchecked, removes all three keys so nothing remains
     * from an earlier remembered login.
     */
    private void setRememberMe() {
        if (cbRememberMe.isChecked()) {
            sharedPreferences.edit().putString(GeneralUtils.USERNAME, email).apply();
            sharedPreferences.edit().putString(GeneralUtils.PASSWORD, password).apply();
            sharedPreferences.edit().putBoolean(GeneralUtils.CHECK_BOX, true).apply();
        } else {
            sharedPreferences.edit().remove(GeneralUtils.USERNAME).apply();
            sharedPreferences.edit().remove(GeneralUtils.PASSWORD).apply();
            sharedPreferences.edit().remove(GeneralUtils.CHECK_BOX).apply();
        }
    }
}
