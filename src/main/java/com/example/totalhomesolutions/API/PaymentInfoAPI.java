/*
 * Shows the payments recorded for one customer request in a RecyclerView through
 * PaymentInfoAdapter. onDownload fetches the NOTIFICATION_CUSTOMER list with the saved bearer
 * token. onParse then picks the record at the given position and maps its "paymentInfo" array to
 * PojoPaymentInfo rows. The views come from the constructor, and arrayList is replaced on each
 * non-null response.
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.totalhomesolutions.Adapter.PaymentInfoAdapter;
import com.example.totalhomesolutions.Pojo.PojoPaymentInfo;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentInfoAPI {
    Context context;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    public ArrayList<PojoPaymentInfo> arrayList;

    public PaymentInfoAPI(Context context, RecyclerView recyclerView, ProgressBar progressBar) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    /**
     * position indexes the "data" array of the customer notification feed (0 picks the first
     * record), so it must follow that list's order at the time of the call. The request uses a
     * 5000 ms initial timeout and returns before any data arrives.
     */
    public void onDownload(int position) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.NOTIFICATION_CUSTOMER, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("onResponse", response.toString());
                onParse(response, position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
                Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.INVISIBLE);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The token is read at send time from shared preferences, so a token saved after
                // the request was built is still used.
                String token = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(GeneralUtils.BEARER_TOKEN, "");
                headers.put("Authorization","Bearer "+token);
                return headers;
            }
        };
        int socketTimeout = 5000;  // 5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        GeneralUtils.getRequestQueue(context).add(jsonObjectRequest);
    }

    private void onParse(JSONObject response, int position) {
        if (response != null) {
            arrayList = new ArrayList<>();
            Boolean error = response.optBoolean("error");
            if (!error) {
                JSONArray data = response.optJSONArray("data");
                JSONObject jsonObject = data.optJSONObject(position);
                JSONArray jsonArray = jsonObject.optJSONArray("paymentInfo");
                // With no payments nothing changes: no adapter is set and no empty message is
                // shown, so earlier rows remain.
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PojoPaymentInfo pojoPaymentInfo = new PojoPaymentInfo();
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        pojoPaymentInfo.id = jsonObject1.optString("id");
                        pojoPaymentInfo.seekerWorkAssignedListId = jsonObject1.optString("seekerWorkAssignedListId");
                        pojoPaymentInfo.amountPaid = jsonObject1.optString("amountPaid");
                        pojoPaymentInfo.medium = jsonObject1.optString("medium");
                        // Values are kept as strings, and missing keys become "" through
                        // optString.
                        pojoPaymentInfo.paidOn = jsonObject1.optString("paidOn");

                        arrayList.add(pojoPaymentInfo);
                    }
                    recyclerView.setAdapter(new PaymentInfoAdapter(context, arrayList));
                }
            }
            // Hidden on success and on an "error": true reply alike.
            progressBar.setVisibility(View.INVISIBLE);
        }else{
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
        }
    }
}
