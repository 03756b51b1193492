/*
 * Downloads survey data for a customer and fills two RecyclerViews: survey masters with their line
 * items, and survey images. onDownload queues an authenticated GET and forwards the caller's
 * position and views to onParse through the listener. onParse picks the element of "data" at that
 * position. It flattens every "surveyMaster" entry and its "seekerSurveyItemDetl" lines into two
 * lists for a CustomerSurveyDataAdapter. Entries of "seekerSurveyImages" go into a third list for
 * a SurveyImageAdapter. The three list fields are rebuilt on every reply.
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
import com.example.totalhomesolutions.Adapter.CustomerSurveyDataAdapter;
import com.example.totalhomesolutions.Adapter.SurveyImageAdapter;
import com.example.totalhomesolutions.Pojo.PojoSurveyImage;
import com.example.totalhomesolutions.Pojo.PojoSurveyItem;
import com.example.totalhomesolutions.Pojo.PojoSurveyMaster;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerSurveyDataAPI {
    Context context;
    /**
     * Survey masters of the selected entry, in server order.
     */
    ArrayList<PojoSurveyMaster> arrayList;
    /**
     * Line items gathered from all masters into one list. Each item keeps its seekerSurveyMastId.
     */
    ArrayList<PojoSurveyItem> arrayListItem;
    /**
     * Images of the selected entry.
     */
    ArrayList<PojoSurveyImage> arrayListImage;

    //Constructor
    public CustomerSurveyDataAPI(Context context) {
        this.context = context;
    }

    //onDownload
    public void onDownload(int position, RecyclerView recyclerView, RecyclerView recyclerViewImages, ProgressBar progressBar, TextView textView) {
        //setup volley request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.NOTIFICATION_CUSTOMER, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("onResponse", response.toString());
                // The views arrive as arguments rather than fields, so one instance can fill
                // different screens. position picks which element of "data" is shown.
                onParse(response, position, recyclerView, recyclerViewImages, progressBar, textView);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
                Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
                // On a request failure the spinner stops, and neither list view nor the
                // empty-message view changes.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {
            //set headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                //get the shared preference bearer token
                SharedPreferences pref = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
                String bearerToken = pref.getString(GeneralUtils.BEARER_TOKEN, "");
                header.put("Authorization", "Bearer " + bearerToken);
                return header;
            }
        };
        // 5000 ms timeout for the first attempt, with Volley's default retry count and backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Add Request to the queue
        RequestQueue requestQueue = GeneralUtils.getRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    //onParse
    private void onParse(JSONObject jsonObject, int position, RecyclerView recyclerView, RecyclerView recyclerViewImages, ProgressBar progressBar, TextView textView) {
        if (jsonObject != null) {
            // The lists are reset per response. arrayListItem holds the items of every master.
            arrayList = new ArrayList<>();
            arrayListItem = new ArrayList<>();
            arrayListImage = new ArrayList<>();
            boolean error = jsonObject.optBoolean("error");
            if (!error) {
                JSONArray dataArray = jsonObject.optJSONArray("data");
                // position is a zero-based index into "data". For example, position 1 selects the
                // second element.
                JSONObject dataObject = dataArray.optJSONObject(position);
                JSONArray array = dataObject.optJSONArray("surveyMaster");
                // With no masters, the empty-message view is shown and the survey list gets no
                // adapter. Images are still processed below.
                if (array.length() != 0) {
                    //loop through array and get the items from survey master
                    for (int i = 0; i < array.length(); i++) {
                        PojoSurveyMaster pojoSurveyMaster = new PojoSurveyMaster();
                        JSONObject jsonObject1 = array.optJSONObject(i);
                        pojoSurveyMaster.id = jsonObject1.optString("id");
                        pojoSurveyMaster.estimatedTime = jsonObject1.optString("estimatedTime");
                        pojoSurveyMaster.seekerWorkAssignedListId = jsonObject1.optString("seekerWorkAssignedListId");
                        pojoSurveyMaster.total = jsonObject1.optString("total");
                        pojoSurveyMaster.enteredOn = jsonObject1.optString("enteredOn");
                        pojoSurveyMaster.status = jsonObject1.optString("status");
                        pojoSurveyMaster.remarks = jsonObject1.optString("remarks");
                        pojoSurveyMaster.acceptOrRejectDate = jsonObject1.optString("acceptOrRejectDate");
                        // The master is added before its items are read, so arrayList keeps the
                        // server's master order.
                        arrayList.add(pojoSurveyMaster);

                        //set for items from survey master
                        // Expects "seekerSurveyItemDetl" to be an array on every master.
                        JSONArray jsonArray = jsonObject1.optJSONArray("seekerSurveyItemDetl");
                        //loop through JsonArray and get the details
                        for (int r = 0; r < jsonArray.length(); r++) {
                            JSONObject object = jsonArray.optJSONObject(r);
                            PojoSurveyItem pojoSurveyItem = new PojoSurveyItem();
                            pojoSurveyItem.id = object.optString("id");
                            pojoSurveyItem.seekerSurveyMastId = object.optString("seekerSurveyMastId");
                            pojoSurveyItem.particulars = object.optString("particulars");
                            pojoSurveyItem.qty = object.optString("qty");
                            pojoSurveyItem.rate = object.optString("rate");
                            pojoSurveyItem.amount = object.optString("amount");
                            // Items from all masters go into one list. For example, masters with 2
                            // and 3 lines give arrayListItem 5 entries and arrayList 2.
                            arrayListItem.add(pojoSurveyItem);
                        }
                    }
                    // Both lists go to one adapter, built once after every master has been read.
                    recyclerView.setAdapter(new CustomerSurveyDataAdapter(context, arrayList, arrayListItem));
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
                // Read from the same selected entry, whether or not it had any masters.
                JSONArray jsonArrayImages = dataObject.optJSONArray("seekerSurveyImages");
                if (jsonArrayImages.length() != 0) {
                    //loop through array
                    for (int i = 0; i < jsonArrayImages.length(); i++) {
                        PojoSurveyImage pojoSurveyImage = new PojoSurveyImage();
                        JSONObject jsonObject1 = jsonArrayImages.optJSONObject(i);
                        pojoSurveyImage.id = jsonObject1.optString("id");
                        // The server key "imgName" is stored in the field imgUrl.
                        pojoSurveyImage.imgUrl = jsonObject1.optString("imgName");
                        pojoSurveyImage.seekerWorkAssignedListId = jsonObject1.optString("seekerWorkAssignedListId");
                        arrayListImage.add(pojoSurveyImage);
                    }
                    // Bound only when at least one image exists. An empty array leaves the image
                    // list untouched and shows no message.
                    recyclerViewImages.setAdapter(new SurveyImageAdapter(context, arrayListImage));
                }

            }
            // Hidden for both success and error replies. An error reply changes nothing else.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
        }
    }
}
