/*
 * Sends form fields as an authorized POST and shows the server's "message" as a toast. Each of the
 * two upload methods builds a field map and passes it with an endpoint to upload. The survey,
 * bill, payment and finish classes in this package also call upload directly with their own maps.
 * Volley takes the body from getParams and hands the raw reply text to onParse. A network failure,
 * or a reply that is not JSON, shows a fixed failure toast instead.
 */
package com.example.totalhomesolutions.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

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

/**
 * Posts a customer's work request or a seeker's availability. The user sees the server's message
 * as a toast. The other form posts of the app (survey answer, ask bill, payment, finish) go
 * through upload too.
 */
public class PostAPI {
    Context context;

    public PostAPI(Context context) {
        this.context = context;
    }

    /**
     * catId is sent as its decimal text; subCategoryIds is passed as given, so the caller decides
     * its format.
     */
    public void uploadCustomerPost(int catId, String subCategoryIds, String description, String workType, String address) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("CategoryId", String.valueOf(catId));
        params.put("SubCategoryIds", subCategoryIds);
        params.put("Description", description);
        params.put("WorkType", workType);
        params.put("Address", address);
        upload(GeneralUtils.CUSTOMER_POST, params);
    }

    /**
     * Same fields as the customer post without WorkType, sent to the seeker endpoint.
     */
    public void uploadSeekerPost(int catId, String subCategoryIds, String description, String address) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("CategoryId", String.valueOf(catId));
        params.put("SubCategoryIds", subCategoryIds);
        params.put("Description", description);
        params.put("Address", address);
        upload(GeneralUtils.SEEKER_POST, params);
    }

    /**
     * params is captured by the anonymous request and returned when Volley builds the body, so the
     * map must not be changed after this call.
     */
    void upload(String url, final Map<String, String> params) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("onResponse", response);
                onParse(response);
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
                // Volley form-encodes this map as the POST body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                SharedPreferences pref = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
                String bearerToken = pref.getString(GeneralUtils.BEARER_TOKEN, "");
                header.put("Authorization", "Bearer " + bearerToken);
                return header;
            }
        };
        // Each try times out after 5000 ms; Volley's default retry count and backoff apply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = GeneralUtils.getRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    private void onParse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The toast text comes from the server for success and failure alike, because no
            // status flag is read here.
            Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to send data to server", Toast.LENGTH_SHORT).show();
        }
    }
}
