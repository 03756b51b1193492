/*
 * Fetches one job's survey records and images from the server and fills two lists on screen.
 * onDownload sends an authorised GET for the given id, and Volley hands the JSON body back to
 * onParse on the main thread. onParse turns the "surveyMaster" entries into PojoSurveyMaster rows
 * and the "seekerSurveyImages" entries into PojoSurveyImage rows, then gives each list to its
 * adapter. The two lists are fields that each successful parse replaces, and the progress bar is
 * hidden once parsing ends or the request fails.
 */
package com.example.totalhomesolutions.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.totalhomesolutions.Adapter.SurveyDataSeekerAdapter;
import com.example.totalhomesolutions.Adapter.SurveyImageAdapter;
import com.example.totalhomesolutions.Pojo.PojoSurveyImage;
import com.example.totalhomesolutions.Pojo.PojoSurveyMaster;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyDataSeekerAPI {
    Context context;
    /**
     * Survey rows from the latest parse; a new list is made on each non-null response, so rows
     * from an earlier call are never carried over.
     */
    ArrayList<PojoSurveyMaster> arrayList;
    /**
     * Image rows from the latest parse, replaced the same way as arrayList.
     */
    ArrayList<PojoSurveyImage> arrayListImage;

    public SurveyDataSeekerAPI(Context context) {
        this.context = context;
    }

    //Download Data
    public void onDownload(final int id, final RecyclerView recyclerView, final RecyclerView recyclerViewImage, final ProgressBar progressBar, final boolean isCompleted) {
        // The id is appended straight to the base address, so id 42 requests SEEKER_WORK_DETAILS
        // followed by "42"; the same id is later passed to the adapter.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.SEEKER_WORK_DETAILS + id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("onResponse", response.toString());
                onParse(response, id, recyclerView, recyclerViewImage, progressBar, isCompleted);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
                Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
                // The progress bar is hidden here because onParse is never reached when the
                // request fails.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The token is read each time Volley builds the headers, so a token saved after
                // this object was made is still used; if none is stored, the empty default is sent
                // after "Bearer ".
                SharedPreferences sharedPref = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
                params.put("Authorization", "Bearer " + sharedPref.getString(GeneralUtils.BEARER_TOKEN, ""));
                return params;
            }
        };
        // Each attempt waits 5000 ms, and Volley's default retry count and backoff multiplier (1
        // and 1) mean a single retry with its timeout doubled to 10000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The app's one queue, shared by every call.
        RequestQueue requestQueue = GeneralUtils.getRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    //Parse Data
    private void onParse(JSONObject response, int id, RecyclerView recyclerView, RecyclerView recyclerViewImage, ProgressBar progressBar, boolean isCompleted) {
        if (response != null) {
            arrayList = new ArrayList<>();
            arrayListImage = new ArrayList<>();
            // optBoolean gives false when "error" is missing, so a body with no error flag is
            // handled as a success.
            if (!response.optBoolean("error")) {
                JSONArray jsonArray = response.optJSONObject("data").optJSONArray("surveyMaster");
                // The adapter is set only when there is at least one record, so an empty list
                // leaves whatever adapter the view already had.
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PojoSurveyMaster pojoSurveyMaster = new PojoSurveyMaster();
                        JSONObject object = jsonArray.optJSONObject(i);
                        pojoSurveyMaster.id = object.optString("id");
                        pojoSurveyMaster.estimatedTime = object.optString("estimatedTime");
                        pojoSurveyMaster.seekerWorkAssignedListId = object.optString("seekerWorkAssignedListId");
                        pojoSurveyMaster.total = object.optString("total");
                        pojoSurveyMaster.enteredOn = object.optString("enteredOn");
                        pojoSurveyMaster.status = object.optString("status");
                        pojoSurveyMaster.remarks = object.optString("remarks");
                        pojoSurveyMaster.acceptOrRejectDate = object.optString("acceptOrRejectDate");
                        arrayList.add(pojoSurveyMaster);
                    }
                    // The adapter receives the job id and the isCompleted flag as well as the
                    // rows.
                    recyclerView.setAdapter(new SurveyDataSeekerAdapter(context, arrayList, id, isCompleted));
                }
                JSONArray jsonArrayImages = response.optJSONObject("data").optJSONArray("seekerSurveyImages");
                if (jsonArrayImages.length() != 0) {
                    for (int i = 0; i < jsonArrayImages.length(); i++) {
                        PojoSurveyImage pojoSurveyImage = new PojoSurveyImage();
                        JSONObject object = jsonArrayImages.optJSONObject(i);
                        pojoSurveyImage.id = object.optString("id");
                        // The server field "imgName" is stored as imgUrl; it is not changed here.
                        pojoSurveyImage.imgUrl = object.optString("imgName");
                        pojoSurveyImage.seekerWorkAssignedListId = object.optString("seekerWorkAssignedListId");
                        arrayListImage.add(pojoSurveyImage);
                    }
                    // As with the survey list, the image adapter is replaced only when the server
                    // sent at least one image.
                    recyclerViewImage.setAdapter(new SurveyImageAdapter(context, arrayListImage));
                }
            }
            // The bar is hidden whether the error flag was set or not; when the response is null
            // only the toast below is shown.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
        }
    }
}
