/*
 * Fetches final bills over Volley and shows them in a RecyclerView through FinalBillAdapter.
 * onDownload reads the customer notification list and picks one record by position, while
 * onDownloadSeeker asks a seeker payment endpoint for one id. Each sends the saved bearer token
 * and hands its response to a matching parse method. Both parse methods rebuild the two shared
 * list fields from a "finalBill" array, show the empty-message view when it has no entries, and
 * hide the progress bar once a non-null response arrives. Callers pass in the views per call, so
 * the instance keeps only the context and the last parsed lists.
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
import com.example.totalhomesolutions.Adapter.FinalBillAdapter;
import com.example.totalhomesolutions.Pojo.PojoFinalBill;
import com.example.totalhomesolutions.Pojo.PojoSurveyItem;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinalBillAPI {
    Context context;
    /**
     * Bills from the most recent parse. Either parse method replaces it with a new list on every
     * non-null response, so it is null until the first one arrives.
     */
    ArrayList<PojoFinalBill> finalBillArrayList;
    /**
     * Line items of every bill in the last response, kept in one flat list. An item's finalBillId
     * string is the only link back to its bill in what the adapter receives.
     */
    ArrayList<PojoSurveyItem> finalBillItemArrayList;

    public FinalBillAPI(Context context) {
        this.context = context;
    }

    /**
     * position is an index into the "data" array that NOTIFICATION_CUSTOMER returns, so it must
     * match the order in which that array was listed; for example, position 2 picks the third
     * record. The call only queues the request and returns, and the views are updated later from
     * the Volley callback.
     */
    public void onDownload(int position, RecyclerView recyclerView, ProgressBar progressBar, TextView tvMsgEmpty) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.NOTIFICATION_CUSTOMER, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("onResponse", response.toString());
                // Volley delivers responses on the main thread, so the parse method can touch the
                // passed views directly.
                onParseDownload(response, recyclerView, progressBar, position, tvMsgEmpty);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
                // On a network or HTTP error the list is left as it was; only a toast is shown and
                // the spinner is hidden.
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
        // The retry policy starts with a 5000 ms timeout; the retry count and backoff keep
        // Volley's defaults.
        int socketTimeout = 5000;  // 5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        GeneralUtils.getRequestQueue(context).add(jsonObjectRequest);
    }

    /**
     * Turns one customer record's "finalBill" array into PojoFinalBill rows and PojoSurveyItem
     * line items, then installs a new FinalBillAdapter.
     */
    private void onParseDownload(JSONObject response, RecyclerView recyclerView, ProgressBar progressBar, int position, TextView tvMsgEmpty) {
        if (response != null) {
            finalBillArrayList = new ArrayList<>();
            finalBillItemArrayList = new ArrayList<>();
            // optBoolean yields false when "error" is absent, so a response without that key is
            // treated as success.
            Boolean error = response.optBoolean("error");
            if (!error) {
                JSONArray data = response.optJSONArray("data");
                JSONObject finalbill = data.optJSONObject(position);
                JSONArray jsonArray = finalbill.optJSONArray("finalBill");
                // With no bills, the empty-message view is shown and the adapter is not replaced,
                // so the RecyclerView keeps whatever it showed before.
                if (jsonArray.length() == 0) {
                    tvMsgEmpty.setVisibility(View.VISIBLE);
                }else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PojoFinalBill pojoFinalBill = new PojoFinalBill();
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        // optString gives an empty string for missing keys, so absent fields
                        // become "" rather than null, and all amounts stay as text.
                        pojoFinalBill.id = jsonObject1.optString("id");
                        pojoFinalBill.total = jsonObject1.optString("total");
                        pojoFinalBill.seekerWorkAssignedListId = jsonObject1.optString("seekerWorkAssignedListId");
                        pojoFinalBill.discountAmt = jsonObject1.optString("discountAmt");
                        pojoFinalBill.grandTotal = jsonObject1.optString("grandTotal");
                        pojoFinalBill.taxAmount = jsonObject1.optString("taxAmount");
                        finalBillArrayList.add(pojoFinalBill);

                        // Example: two bills with three and one detail rows give a
                        // finalBillArrayList of size 2 and a finalBillItemArrayList of size 4,
                        // with each item tagged by its own finalBillId.
                        JSONArray billDetails = jsonObject1.optJSONArray("finalBillDetl");
                        for (int j = 0; j < billDetails.length(); j++) {
                            JSONObject jsonObject = billDetails.optJSONObject(j);
                            PojoSurveyItem finalBillItem = new PojoSurveyItem();
                            finalBillItem.id = jsonObject.optString("id");
                            finalBillItem.finalBillId = jsonObject.optString("finalBillId");
                            finalBillItem.particulars = jsonObject.optString("particulars");
                            finalBillItem.qty = jsonObject.optString("qty");
                            finalBillItem.rate = jsonObject.optString("rate");
                            finalBillItem.amount = jsonObject.optString("amount");
                            finalBillItemArrayList.add(finalBillItem);
                        }
                    }
                    // The adapter is built only after both loops finish, so it receives the
                    // complete lists in one step.
                    recyclerView.setAdapter(new FinalBillAdapter(context, finalBillArrayList, finalBillItemArrayList));
                }
            }
            // Reached for both success and "error": true responses. In the error case no adapter
            // is set and no message is shown.
            progressBar.setVisibility(View.INVISIBLE);
        }else{
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the bills for one id by appending the id directly to the PAYMENT_INFO_SEEKER
     * string; for example, id 15 adds "15" to its end. No retry policy is set here, so Volley's
     * default timeout applies instead of 5000 ms.
     */
    public void onDownloadSeeker(int id, RecyclerView recyclerView, ProgressBar progressBar, TextView tvMsgEmpty) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.PAYMENT_INFO_SEEKER+id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("onResponse", response.toString());
                onParseDownloadSeeker(response, recyclerView, progressBar, tvMsgEmpty);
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

    /**
     * Parses the same way as onParseDownload, except that "data" is a single object whose
     * "finalBill" array is read directly, with no position lookup.
     */
    private void onParseDownloadSeeker(JSONObject response, RecyclerView recyclerView, ProgressBar progressBar, TextView tvMsgEmpty) {
        if (response != null) {
            finalBillArrayList = new ArrayList<>();
            finalBillItemArrayList = new ArrayList<>();
            Boolean error = response.optBoolean("error");
            if (!error) {
                JSONObject data = response.optJSONObject("data");
                JSONArray jsonArray = data.optJSONArray("finalBill");
                if (jsonArray.length() == 0) {
                    tvMsgEmpty.setVisibility(View.VISIBLE);
                }else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PojoFinalBill pojoFinalBill = new PojoFinalBill();
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        pojoFinalBill.id = jsonObject1.optString("id");
                        pojoFinalBill.total = jsonObject1.optString("total");
                        pojoFinalBill.seekerWorkAssignedListId = jsonObject1.optString("seekerWorkAssignedListId");
                        pojoFinalBill.discountAmt = jsonObject1.optString("discountAmt");
                        pojoFinalBill.grandTotal = jsonObject1.optString("grandTotal");
                        pojoFinalBill.taxAmount = jsonObject1.optString("taxAmount");
                        finalBillArrayList.add(pojoFinalBill);

                        JSONArray billDetails = jsonObject1.optJSONArray("finalBillDetl");
                        for (int j = 0; j < billDetails.length(); j++) {
                            JSONObject jsonObject = billDetails.optJSONObject(j);
                            PojoSurveyItem finalBillItem = new PojoSurveyItem();
                            finalBillItem.id = jsonObject.optString("id");
                            finalBillItem.finalBillId = jsonObject.optString("finalBillId");
                            finalBillItem.particulars = jsonObject.optString("particulars");
                            finalBillItem.qty = jsonObject.optString("qty");
                            finalBillItem.rate = jsonObject.optString("rate");
                            finalBillItem.amount = jsonObject.optString("amount");
                            finalBillItemArrayList.add(finalBillItem);
                        }
                    }
                    recyclerView.setAdapter(new FinalBillAdapter(context, finalBillArrayList, finalBillItemArrayList));
                }
            }
            progressBar.setVisibility(View.INVISIBLE);
        }else{
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
        }
    }
}
