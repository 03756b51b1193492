/*
 * Fetches the jobs this user has accepted with an authenticated GET request and shows them in the
 * RecyclerView given to the constructor. onUploadAPIAcceptedJob only builds and queues the
 * request. Volley later calls the listener on the main thread, which passes the JSON reply to
 * onParse. onParse turns each element of the "data" array into a PojoJobAccepted, keeps them in
 * arrayList, binds them through an AcceptedJobAdapter and switches the progress bar and the
 * empty-message view. The stored Context and views are shared between the request setup and these
 * callbacks.
 */
package com.example.totalhomesolutions.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.totalhomesolutions.Adapter.AcceptedJobAdapter;
import com.example.totalhomesolutions.Pojo.PojoJobAccepted;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcceptedJobAPI {
    Context context;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView tvMsgEmpty;
    /**
     * Replaced by a new list on every reply that reaches onParse, so readers only see the latest
     * response. It stays null until the first reply arrives.
     */
    public ArrayList<PojoJobAccepted> arrayList;

    //constructor
    public AcceptedJobAPI(Context context, RecyclerView recyclerView, ProgressBar progressBar, TextView tvMsgEmpty) {
        // The views are kept so the asynchronous callbacks can update them after
        // onUploadAPIAcceptedJob has returned.
        this.context = context;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.tvMsgEmpty = tvMsgEmpty;
    }

    //onUploadAPIAcceptedJob
    public void onUploadAPIAcceptedJob() {
        //setup volley request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.ACCEPTED_JOB, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("onResponse", response.toString());
                onParse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
                Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
                // On a network or HTTP failure only the spinner is stopped. The RecyclerView keeps
                // whatever adapter it had before.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {
            //set headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                //get the shared preference bearer token
                SharedPreferences pref = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
                // Read each time Volley builds the headers, so a token saved after construction is
                // still used. A missing key falls back to the empty default and the header is
                // still sent.
                String bearerToken = pref.getString(GeneralUtils.BEARER_TOKEN, "");
                header.put("Authorization", "Bearer " + bearerToken);
                return header;
            }
        };
        // Uses a 5000 ms timeout for the first attempt instead of Volley's default. The retry
        // count and backoff multiplier keep the library defaults.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Add Request to the queue
        RequestQueue requestQueue = GeneralUtils.getRequestQueue(context);
        // Adding to the shared queue starts the request asynchronously, so this method returns
        // before any response exists.
        requestQueue.add(jsonObjectRequest);
    }

    //onParse
    private void onParse(JSONObject jsonObject) {
        if (jsonObject != null) {
            arrayList = new ArrayList<>();
            // optBoolean returns false when "error" is absent, so a reply without that key is
            // handled as a success.
            boolean error = jsonObject.optBoolean("error");
            if (!error) {
                // A reply without a "data" array counts as an empty list.
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray == null || jsonArray.length() == 0) {
                    tvMsgEmpty.setVisibility(View.VISIBLE);
                } else {
                    // Each array element becomes one row, in server order. For example, a "data"
                    // array of 3 objects yields arrayList of size 3.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PojoJobAccepted pojoJobAccepted = new PojoJobAccepted();
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        pojoJobAccepted.id = jsonObject1.optString("id");
                        pojoJobAccepted.workType = jsonObject1.optString("workType");
                        pojoJobAccepted.remarks = jsonObject1.optString("remarks");
                        pojoJobAccepted.address = jsonObject1.optString("address");
                        pojoJobAccepted.requestOn = jsonObject1.optString("requestOn");
                        pojoJobAccepted.categoryInEnglish = jsonObject1.optString("categoryInEnglish");
                        pojoJobAccepted.categoryInNepali = jsonObject1.optString("categoryInNepali");
                        pojoJobAccepted.assignStatus = jsonObject1.optString("assignStatus");
                        // The server key "trackingCode" is stored in the field tcode.
                        pojoJobAccepted.tcode = jsonObject1.optString("trackingCode");
                        arrayList.add(pojoJobAccepted);
                    }
                }
                // Runs for the empty case too, so an empty adapter replaces any rows shown before.
                recyclerView.setAdapter(new AcceptedJobAdapter(context, arrayList));
            }
            // Hidden whether or not the reply flagged an error. When it did, no adapter is set and
            // no message is shown.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
        }
    }
}
