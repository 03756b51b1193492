/*
 * Fetches the payment records of one job with an authorized GET, turns the "paymentInfo" array
 * into PojoPaymentInfoSeeker items and shows them through a PaymentInfoSeekerAdapter on the given
 * RecyclerView. onDownload only builds and queues the request. Volley later calls onParse with the
 * reply, or calls the error listener on failure. The bearer token is read from shared preferences
 * when the request is sent, not when this object is made.
 */
package com.example.totalhomesolutions.API;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.totalhomesolutions.Adapter.PaymentInfoSeekerAdapter;
import com.example.totalhomesolutions.Pojo.PojoPaymentInfoSeeker;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the payments recorded for one working job and fills the given list.
 */
public class PaymentInfoSeekerAPI {
    Context context;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    /**
     * Null until the first reply is parsed; each parse replaces it with a new list.
     */
    public ArrayList<PojoPaymentInfoSeeker> arrayList;

    public PaymentInfoSeekerAPI(Context context, RecyclerView recyclerView, ProgressBar progressBar) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    /**
     * id is appended straight to the endpoint path; for example, id 7 gives PAYMENT_INFO_SEEKER +
     * "7". The method returns at once and the list fills later in Volley's callback.
     */
    public void onDownload(int id) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.PAYMENT_INFO_SEEKER + id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("onResponse", response.toString());
                onParse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP errors all end here, after the retries of the policy
                // below are used up.
                Log.e("onErrorResponse", error.toString());
                Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Read each time Volley sends the request, so a token saved after construction is
                // still used.
                String token = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(GeneralUtils.BEARER_TOKEN, "");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        // Each try times out after 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        GeneralUtils.getRequestQueue(context).add(jsonObjectRequest);
    }

    private void onParse(JSONObject response) {
        if (response != null) {
            // A fresh list for each reply, so a second download does not append to the first.
            arrayList = new ArrayList<>();
            // optBoolean gives false for a missing flag, so only an explicit true skips the list;
            // the progress bar is hidden either way.
            if (!response.optBoolean("error")) {
                JSONArray jsonArray = response.optJSONObject("data").optJSONArray("paymentInfo");
                for (int i = 0; i < jsonArray.length(); i++) {
                    PojoPaymentInfoSeeker pojo = new PojoPaymentInfoSeeker();
                    JSONObject object = jsonArray.optJSONObject(i);
                    // optString gives empty text for an absent key, so a missing field shows as
                    // blank instead of throwing.
                    pojo.id = object.optString("id");
                    pojo.seekerWorkAssignedListId = object.optString("seekerWorkAssignedListId");
                    pojo.amountPaid = object.optString("amountPaid");
                    pojo.medium = object.optString("medium");
                    pojo.paidOn = object.optString("paidOn");
                    arrayList.add(pojo);
                }
                recyclerView.setAdapter(new PaymentInfoSeekerAdapter(context, arrayList));
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
        }
    }
}
