/*
 * Loads the signed-in user's notification list over Volley and shows it in a RecyclerView through
 * NotificationAdapter. The views are held from the constructor, so each instance serves one
 * screen. uploadSeekerNotification and uploadCustomerNotification each send a GET with the saved
 * bearer token and pass the reply to their own parse method. Both parse methods rebuild the public
 * arrayList and map each entry of "data" to a PojoNotification; the customer version reads
 * different key names and extra assignment details.
 */
package com.example.totalhomesolutions.API;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.totalhomesolutions.Adapter.NotificationAdapter;
import com.example.totalhomesolutions.Pojo.PojoNotification;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationAPI {
    Context context;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    TextView tvMsgEmpty;

    /**
     * Public and rebuilt on every non-null response, so callers can read the rows being shown. It
     * stays null until the first response arrives.
     */
    public ArrayList<PojoNotification> arrayList;

    public NotificationAPI(Context context, RecyclerView recyclerView, ProgressBar progressBar, TextView tvMsgEmpty) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.tvMsgEmpty = tvMsgEmpty;
    }

    /**
     * Fetches NOTIFICATION_SEEKER with a 5000 ms initial timeout. The call returns at once, and
     * the list is filled later from the callback.
     */
    public void uploadSeekerNotification() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.NOTIFICATION_SEEKER, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("onResponse", response.toString());
                onParseSeeker(response);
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
                // Read when Volley sends the request, so the most recently saved token is the one
                // used.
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

    private void onParseSeeker(JSONObject response) {
        if (response != null) {
            arrayList = new ArrayList<>();
            Boolean error = response.optBoolean("error");
            if (!error) {
                JSONArray data = response.optJSONArray("data");
                // A missing "data" array is treated the same as an empty one.
                if (data == null || data.length() == 0) {
                    tvMsgEmpty.setVisibility(View.VISIBLE);
                }else {
                    for (int i = 0; i < data.length(); i++) {
                        final PojoNotification pojoNotification = new PojoNotification();
                        JSONObject jsonObject1 = data.optJSONObject(i);
                        pojoNotification.id = jsonObject1.optString("id");
                        pojoNotification.workType = jsonObject1.optString("workType");
                        pojoNotification.remarks = jsonObject1.optString("remarks");
                        pojoNotification.address = jsonObject1.optString("address");
                        pojoNotification.requestOn = jsonObject1.optString("requestOn");
                        pojoNotification.categoryInEnglish = jsonObject1.optString("categoryInEnglish");
                        pojoNotification.categoryInNepali = jsonObject1.optString("categoryInNepali");

                        arrayList.add(pojoNotification);
                    }
                }
                // Unlike the final-bill and payment screens, the adapter is set even for an empty
                // list, so rows from a previous load are cleared.
                recyclerView.setAdapter(new NotificationAdapter(context, arrayList));
            }
            // Hidden for both success and an "error": true reply. In the latter case the list and
            // the empty message are left as they were.
            progressBar.setVisibility(View.INVISIBLE);
        }else{
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same flow as the seeker version, but against NOTIFICATION_CUSTOMER and without a
     * custom retry policy, so Volley's default timeout applies.
     */
    public void uploadCustomerNotification() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.NOTIFICATION_CUSTOMER, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("onResponse", response.toString());
                onParseCustomer(response);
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
                String token = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(GeneralUtils.BEARER_TOKEN, "");
                headers.put("Authorization","Bearer "+token);
                return headers;
            }
        };
        GeneralUtils.getRequestQueue(context).add(jsonObjectRequest);
    }

    private void onParseCustomer(JSONObject response) {
        if (response != null) {
            arrayList = new ArrayList<>();
            Boolean error = response.optBoolean("error");
            if (!error) {
                JSONArray data = response.optJSONArray("data");
                if (data == null || data.length() == 0) {
                    tvMsgEmpty.setVisibility(View.VISIBLE);
                }else {
                    for (int i = 0; i < data.length(); i++) {
                        final PojoNotification pojoNotification = new PojoNotification();
                        JSONObject jsonObject1 = data.optJSONObject(i);
                        pojoNotification.id = jsonObject1.optString("id");
                        pojoNotification.workType = jsonObject1.optString("workType");
                        // The customer feed names its fields differently: "description" fills
                        // remarks and "enteredOn" fills requestOn, so both feeds land in the same
                        // PojoNotification fields.
                        pojoNotification.remarks = jsonObject1.optString("description");
                        pojoNotification.address = jsonObject1.optString("address");
                        pojoNotification.requestOn = jsonObject1.optString("enteredOn");
                        pojoNotification.categoryInEnglish = jsonObject1.optString("categoryInEnglish");
                        pojoNotification.categoryInNepali = jsonObject1.optString("categoryInNepali");
                        pojoNotification.status = jsonObject1.optString("status");
                        pojoNotification.tcode = jsonObject1.optString("trackingCode");

                        JSONObject seekerInfo = jsonObject1.optJSONObject("seekerInfo");
                        // seekerInfo is stored as the text "not null" or "null" to record whether
                        // the entry carries seeker details. The assignment fields are filled only
                        // in the first case and are left unset here otherwise.
                        if (seekerInfo != null) {
                            pojoNotification.assignId = seekerInfo.optString("assignId");
                            pojoNotification.fullName = seekerInfo.optString("fullName");
                            pojoNotification.phoneNo = seekerInfo.optString("phoneNo");
                            pojoNotification.email = seekerInfo.optString("email");
                            pojoNotification.assignedToken = seekerInfo.optString("assignedToken");
                            pojoNotification.seekerInfo = "not null";
                        }else {
                            pojoNotification.seekerInfo = "null";
                        }

                        // Each record keeps the same index in arrayList as in "data".
                        // FinalBillAPI.onDownload and PaymentInfoAPI.onDownload pick records from
                        // this same endpoint by that index.
                        arrayList.add(pojoNotification);
                    }
                }
                recyclerView.setAdapter(new NotificationAdapter(context, arrayList));
            }
            progressBar.setVisibility(View.INVISIBLE);
        }else{
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
        }
    }
}
