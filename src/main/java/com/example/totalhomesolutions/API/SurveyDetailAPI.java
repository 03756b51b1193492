/*
 * Fetches the same work-details record as the seeker survey list, takes one survey entry by
 * position and opens SurveyDetailActivity with that entry's item lines. The constructor fixes the
 * job id and entry index, onDownload sends an authorised GET, and onParse builds the
 * PojoSurveyItem list and starts the activity. Nothing is shown to the user when the body reports
 * an error or holds no surveys; only a network failure brings up a toast.
 */
package com.example.totalhomesolutions.API;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.totalhomesolutions.Activity.Survey.SurveyDetailActivity;
import com.example.totalhomesolutions.Pojo.PojoSurveyItem;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyDetailAPI {
    Context context;
    /**
     * position is the zero-based index into the "surveyMaster" array, and id is the job appended
     * to the request address.
     */
    int position, id;

    public SurveyDetailAPI(Context context, int position, int id) {
        this.context = context;
        this.position = position;
        this.id = id;
    }

    public void onDownload() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.SEEKER_WORK_DETAILS + id, null, new Response.Listener<JSONObject>() {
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
        // 5000 ms per attempt with Volley's default retry count and backoff, as in the other
        // requests.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = GeneralUtils.getRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    //Parse Data
    private void onParse(JSONObject response) {
        if (response != null) {
            // The intent is built before any check but started only when the body has no error
            // flag and at least one survey entry.
            Intent intent = new Intent(context, SurveyDetailActivity.class);
            if (!response.optBoolean("error")) {
                JSONArray jsonArray = response.optJSONObject("data").optJSONArray("surveyMaster");
                if (jsonArray.length() != 0) {
                    ArrayList<PojoSurveyItem> arrayList = new ArrayList<>();
                    // position must index an existing entry; for example, position 1 reads the
                    // second survey and its "seekerSurveyItemDetl" lines.
                    JSONArray jsonArrayItems = jsonArray.optJSONObject(position).optJSONArray("seekerSurveyItemDetl");
                    for (int i = 0; i < jsonArrayItems.length(); i++) {
                        JSONObject object = jsonArrayItems.optJSONObject(i);
                        PojoSurveyItem pojoSurveyItem = new PojoSurveyItem();
                        pojoSurveyItem.id = object.optString("id");
                        pojoSurveyItem.seekerSurveyMastId = object.optString("seekerSurveyMastId");
                        pojoSurveyItem.particulars = object.optString("particulars");
                        // Quantity, rate and amount stay as strings exactly as sent; no arithmetic
                        // is done on them here.
                        pojoSurveyItem.qty = object.optString("qty");
                        pojoSurveyItem.rate = object.optString("rate");
                        pojoSurveyItem.amount = object.optString("amount");
                        arrayList.add(pojoSurveyItem);
                    }
                    // An ArrayList goes through the Serializable overload of putExtra, so
                    // PojoSurveyItem objects must be serializable for the list to reach the
                    // activity.
                    intent.putExtra("arrayList", arrayList);
                    context.startActivity(intent);
                }
            }
        }
    }
}
