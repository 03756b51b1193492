/*
 * Sends a customer's review of an assigned job to the server as a form POST and reports the
 * outcome with a toast. onUpload queues the request with the bearer token header. The reply string
 * goes to onParse, which shows the server's "message" for both success and error replies. A fixed
 * message is shown when the reply is not JSON or the request fails.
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

public class CustomerReviewAPI {
    Context context;

    //Constructor
    public CustomerReviewAPI(Context context) {
        this.context = context;
    }

    /**
     * Returns as soon as the request is queued. The caller learns the result only through the
     * toasts shown by the callbacks.
     */
    public void onUpload(String id, String review) {
        //setup volley request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GeneralUtils.CUSTOMER_WORK_REVIEW, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("onResponse", response.toString());
                onParse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
                Toast.makeText(context, "Unable to send data to server", Toast.LENGTH_SHORT).show();
            }
        }){
            //setParams
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley form-encodes these into the POST body. The id argument is sent under the
                // name "seekerWorkAssignedListId".
                params.put("seekerWorkAssignedListId", id);
                params.put("review", review);
                return params;
            }

            //set headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                //get the shared preference bearer token
                SharedPreferences pref = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
                // Falls back to the empty default when no token is saved, so the header is still
                // sent.
                String bearerToken = pref.getString(GeneralUtils.BEARER_TOKEN, "");
                header.put("Authorization", "Bearer "+bearerToken);
                return header;
            }
        };
        // 5000 ms timeout for the first attempt. Retries and backoff keep Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Add Request to the queue
        RequestQueue requestQueue = GeneralUtils.getRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    //onParse
    private void onParse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "error" key reads as false, so the reply is treated as a success.
            boolean error = jsonObject.optBoolean("error");
            if(!error){
                //Successful
                Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            }else{
                //Error
                Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Reached when the body is not a JSON object. A generic message replaces the server's.
            e.printStackTrace();
            Toast.makeText(context, "Unable to send data to server", Toast.LENGTH_SHORT).show();
        }
    }
}
