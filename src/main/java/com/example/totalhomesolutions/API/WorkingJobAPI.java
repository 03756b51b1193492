/*
 * Loads the signed-in user's current working jobs and shows them in a list, or an empty-state
 * message when there are none. The constructor keeps the list view, progress bar and empty-message
 * view, onUploadWorkingJob sends an authorised GET, and onParse maps each entry of the top-level
 * "data" array to a PojoWorkingJob. Unlike the survey list, the adapter is set even when the array
 * is empty, so old rows are cleared.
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
import com.example.totalhomesolutions.Adapter.WorkingJobAdapter;
import com.example.totalhomesolutions.Pojo.PojoWorkingJob;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkingJobAPI {
    Context context;
    RecyclerView recyclerView;
    /**
     * Rows from the latest parse; each non-null response replaces the list.
     */
    ArrayList<PojoWorkingJob> arrayList;
    ProgressBar progressBar;
    /**
     * Made visible when there are no jobs; nothing in this class hides it again.
     */
    TextView tvMsgEmpty;

    public WorkingJobAPI(Context context, RecyclerView recyclerView, ProgressBar progressBar, TextView tvMsgEmpty) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.tvMsgEmpty = tvMsgEmpty;
    }

    //Download Data
    public void onUploadWorkingJob() {
        // The request carries no job id; which jobs come back depends only on the bearer token
        // sent in the headers.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.WORKING_JOB, null, new Response.Listener<JSONObject>() {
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
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sharedPref = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
                params.put("Authorization", "Bearer " + sharedPref.getString(GeneralUtils.BEARER_TOKEN, ""));
                return params;
            }
        };
        // 5000 ms per attempt, with Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = GeneralUtils.getRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    //Parse Data
    private void onParse(JSONObject response) {
        if (response != null) {
            arrayList = new ArrayList<>();
            if (!response.optBoolean("error")) {
                // Here "data" is an array at the top level, and a missing or non-array value is
                // handled the same as an empty one.
                JSONArray jsonArray = response.optJSONArray("data");
                if (jsonArray == null || jsonArray.length() == 0) {
                    tvMsgEmpty.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PojoWorkingJob pojoWorkingJob = new PojoWorkingJob();
                        JSONObject object = jsonArray.optJSONObject(i);
                        // optInt gives 0 when the field is missing or not a number; billCount and
                        // paymentCount below follow the same rule.
                        pojoWorkingJob.id = object.optInt("id");
                        pojoWorkingJob.assignedOn = object.optString("assignedOn");
                        pojoWorkingJob.tokenVerifiedOn = object.optString("tokenVerifiedOn");
                        pojoWorkingJob.fullName = object.optString("fullName");
                        pojoWorkingJob.address = object.optString("address");
                        pojoWorkingJob.email = object.optString("email");
                        pojoWorkingJob.mobileNo = object.optString("mobileNo");
                        pojoWorkingJob.phoneNo = object.optString("phoneNo");
                        pojoWorkingJob.description = object.optString("description");
                        pojoWorkingJob.categoryInEnglish = object.optString("categoryInEnglish");
                        pojoWorkingJob.categoryInNepali = object.optString("categoryInNepali");
                        pojoWorkingJob.workType = object.optString("workType");
                        pojoWorkingJob.status = object.optString("status");
                        pojoWorkingJob.billCount = object.optInt("billCount");
                        pojoWorkingJob.paymentCount = object.optInt("paymentCount");
                        // The server field "trackingCode" is stored as tcode.
                        pojoWorkingJob.tcode = object.optString("trackingCode");
                        // position is one-based in server order, so the third entry gets 3.
                        pojoWorkingJob.position = i + 1;
                        arrayList.add(pojoWorkingJob);
                    }
                }
                // This runs for an empty list too, so the view shows no rows together with the
                // empty message.
                recyclerView.setAdapter(new WorkingJobAdapter(context, arrayList));

            }
            // The bar is hidden whether the error flag was set or not; when the response is null
            // only the toast is shown.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
        }
    }
}
