/*
 * Sends the token a user entered for a work assignment to the server and closes the entry dialog
 * once it is accepted. onUploadTokenVerify posts the code and assignment id as form fields with
 * the stored bearer token, and onParse reads the JSON reply. The server's own "message" is shown
 * in every JSON reply, but the dialog is dismissed only when "error" is false, so a rejected code
 * leaves it open for another try.
 */
package com.example.totalhomesolutions.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenVerifyAPI {
    Context context;

    public TokenVerifyAPI(Context context) {
        this.context = context;
    }

    //Upload Token Verification Data to Server
    public void onUploadTokenVerify(final String id, final String code, final AlertDialog alertDialog) {
        // The response arrives as plain text and is parsed by hand in onParse, which lets a body
        // that is not JSON be caught instead of going to the error listener.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GeneralUtils.TOKEN_VERIFY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("onResponse", response.toString());
                onParse(response, alertDialog);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
                Toast.makeText(context, "Unable to send data to server", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // getParams is sent as a form-encoded POST body, so these two keys must match the
                // names the server expects.
                params.put("AssignedToken", code);
                params.put("WorkAssignid", id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sharedPref = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
                // Same bearer header as the other requests, read from shared preferences each time
                // the request is built.
                params.put("Authorization", "Bearer " + sharedPref.getString(GeneralUtils.BEARER_TOKEN, ""));
                return params;
            }
        };
        // 5000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = GeneralUtils.getRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    //Parse Uploaded Token Verification Data
    private void onParse(String response, AlertDialog alertDialog) {
        try {
            // A body that is not JSON shows a message and leaves the dialog open.
            JSONObject object = new JSONObject(response);
            // A missing "error" field reads as false, so such a reply is treated as accepted and
            // closes the dialog.
            if (!object.optBoolean("error")) {
                Toast.makeText(context, object.optString("message"), Toast.LENGTH_SHORT).show();
                alertDialog.dismiss();
            } else {
                // On a rejected code the server's message is shown and the dialog stays up.
                Toast.makeText(context, object.optString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to send data to server", Toast.LENGTH_SHORT).show();
        }
    }
}
