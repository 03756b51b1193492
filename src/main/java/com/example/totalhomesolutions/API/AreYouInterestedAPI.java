/*
 * Posts a worker's answer on whether they are interested in a listed job, then hides the layout
 * that asked the question. onUploadAreYouInterested builds a form POST carrying the job id and the
 * answer, attaches the bearer token header and queues it. The reply string goes to onParse
 * together with the layout. The layout is hidden for both success and error replies, and the
 * server's "message" is shown. A network failure leaves the layout visible and shows a fixed
 * toast.
 */
package com.example.totalhomesolutions.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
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

public class AreYouInterestedAPI {
    Context context;

    //constructor
    public AreYouInterestedAPI(Context context) {
        this.context = context;
    }

    //onUploadAreYouInterested
    public void onUploadAreYouInterested(String workListId, String interest, RelativeLayout relativeLayout){
        //setup volley request
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, GeneralUtils.ARE_YOU_INTERESTED, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("onResponse",response.toString());
                // The layout is handed on so the parser can hide it once the server has answered.
                onParse(response, relativeLayout);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("onErrorResponse",error.toString());
                Toast.makeText(context, "Unable to send data to server", Toast.LENGTH_SHORT).show();
            }
        }){
            //set params
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley form-encodes these params into the POST body. "id" carries workListId and
                // "responsestatus" carries the interest value as given.
                params.put("id",workListId);
                params.put("responsestatus", interest);
                return params;
            }

            //set headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                //get the shared preference bearer token
                SharedPreferences pref = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
                // A missing token falls back to the empty default, so the Authorization header is
                // always present.
                String bearerToken = pref.getString(GeneralUtils.BEARER_TOKEN, "");
                header.put("Authorization", "Bearer " + bearerToken);
                return header;
            }
        };
        // 5000 ms timeout for the first attempt. Retries and backoff use Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Add Request to the queue
        RequestQueue requestQueue = GeneralUtils.getRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    //onParse
    private void onParse(String response, RelativeLayout relativeLayout) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean error = jsonObject.optBoolean("error");
            // optBoolean gives false when "error" is missing, so such replies take the success
            // branch.
            if(!error){
                //Successful
                relativeLayout.setVisibility(View.GONE);
                // optString returns an empty string when "message" is absent, which then shows as
                // an empty toast.
                Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                relativeLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A reply that is not JSON leaves the layout visible.
            e.printStackTrace();
            Toast.makeText(context, "Unable to send data to server", Toast.LENGTH_SHORT).show();
        }
    }
}
