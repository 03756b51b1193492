/*
 * Fetches the details of one assigned job and shows them in a dialog. onUploadDescription appends
 * the id to the description URL and queues an authenticated GET. The listener passes the reply to
 * onParse, which reads the first element of "data" into a PojoDescription. It then inflates the
 * description layout and hands both to DialogBox.showDialogDescription. Request failures and null
 * replies only show a toast. An error reply shows nothing.
 */
package com.example.totalhomesolutions.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.totalhomesolutions.Library.DialogBox;
import com.example.totalhomesolutions.Pojo.PojoDescription;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DescriptionAPI {
    Context context;

    //Constructor
    public DescriptionAPI(Context context) {
        this.context = context;
    }

    //onUploadDescription
    public void onUploadDescription(String id) {
        //setup volley request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.DESCRIPTION+id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("onResponse", response.toString());
                // Runs on the main thread, so onParse may inflate views and open the dialog
                // directly.
                onParse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
                // This class has no progress view, so a failure is reported only by the toast.
                Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
            }
        }) {
            //setHeaders
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                //get the shared preference bearer token
                SharedPreferences pref = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
                String bearerToken = pref.getString(GeneralUtils.BEARER_TOKEN, "");
                // A missing token falls back to the empty default, and the header is still sent.
                header.put("Authorization", "Bearer " + bearerToken);
                return header;
            }
        };
        // 5000 ms timeout for the first attempt. Retries and backoff keep Volley's defaults.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Add Request to the queue
        RequestQueue requestQueue = GeneralUtils.getRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    //onParse
    private void onParse(JSONObject jsonObject) {
        if (jsonObject != null) {
            boolean error = jsonObject.optBoolean("error");
            // An error reply shows neither a dialog nor a message.
            if (!error) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // An empty or missing "data" array shows neither a dialog nor a message.
                if (jsonArray != null && jsonArray.length() != 0) {
                    PojoDescription pojoDescription = new PojoDescription();
                    // Only the first element is used. Any further elements in "data" are ignored.
                    JSONObject object = jsonArray.optJSONObject(0);
                    pojoDescription.id = object.optString("id");
                    pojoDescription.assignedOn = object.optString("assignedOn");
                    pojoDescription.fullName = object.optString("fullName");
                    pojoDescription.address = object.optString("address");
                    pojoDescription.email = object.optString("email");
                    pojoDescription.mobileNo = object.optString("mobileNo");
                    pojoDescription.phoneNo = object.optString("phoneNo");
                    pojoDescription.description = object.optString("description");
                    // optBoolean yields false when "isTokenVerified" is missing or not a boolean.
                    pojoDescription.isTokenVerified = object.optBoolean("isTokenVerified");
                    //show description
                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_description, null);
                    new DialogBox(context).showDialogDescription(view, pojoDescription);
                }
            }
        } else {
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
        }
    }
}
