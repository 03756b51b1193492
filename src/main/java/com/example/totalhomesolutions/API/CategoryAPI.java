/*
 * Loads service categories into a GridView, either from the server or from a local database copy.
 * downloadCategory queues an authenticated GET, and its listener passes the reply to onParse.
 * onParse builds PojoCategory objects from the "data" array, binds them through a GridViewAdapter,
 * then saves them with DBHelper. getCategoryFromDB skips the network and binds whatever DBHelper
 * returns, which is the list saved by an earlier successful download. Both paths hide the progress
 * bar once they finish.
 */
package com.example.totalhomesolutions.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.totalhomesolutions.Adapter.GridViewAdapter;
import com.example.totalhomesolutions.Helper.DBHelper;
import com.example.totalhomesolutions.Pojo.PojoCategory;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryAPI {
    Context context;
    public GridView gridView;
    DBHelper dbHelper;
    ProgressBar progressBar;
    /**
     * Public and replaced on every load, from either the network or the database, so it reflects
     * the list currently bound to the grid.
     */
    public ArrayList<PojoCategory> categoryList;

    //constructor
    public CategoryAPI(Context context, GridView gridView, ProgressBar progressBar){
        this.context = context;
        this.gridView = gridView;
        // One DBHelper per instance, shared by the download path that writes and the database path
        // that reads.
        dbHelper = new DBHelper(context);
        this.progressBar = progressBar;
    }

    //downloadCategory
    public void downloadCategory(){
        //setup volley request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.CATEGORY, null, new Response.Listener<JSONObject>() {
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
                // On a request failure the grid keeps its previous adapter. Only the toast and the
                // hidden spinner signal the problem.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }){
            //set headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                //get the shared preference bearer token
                SharedPreferences pref = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
                String bearerToken = pref.getString(GeneralUtils.BEARER_TOKEN, "");
                header.put("Authorization", "Bearer "+bearerToken);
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
    private void onParse(JSONObject jsonObject){
        // The reply is accepted only when a "data" array exists. An empty array still passes and
        // binds an empty grid.
        if (jsonObject != null && jsonObject.optJSONArray("data") != null){
            categoryList = new ArrayList<>();
            // "error" is not checked here: a reply without a "data" array, such as an error reply,
            // takes the else branch.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // For example, a "data" array of 2 objects gives categoryList 2 entries, in server
            // order.
            for (int i = 0; i < jsonArray.length(); i++){
                PojoCategory pojoCategory = new PojoCategory();
                JSONObject object = jsonArray.optJSONObject(i);
                pojoCategory.id = object.optString("id");
                pojoCategory.nepName = object.optString("nepName");
                pojoCategory.engName = object.optString("engName");
                pojoCategory.imgUrl = object.optString("imgUrl");
                pojoCategory.slug = object.optString("slug");
                categoryList.add(pojoCategory);
            }
            // The grid is bound and the spinner hidden before the database write, so the display
            // does not wait for the insert.
            gridView.setAdapter(new GridViewAdapter(context, categoryList));
            progressBar.setVisibility(View.INVISIBLE);
            // Saves the same list that was just shown, which is what getCategoryFromDB later reads
            // back.
            dbHelper.insertCategoryData(categoryList);
        }else{
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
            // The progress bar is hidden in this branch too, so it does not stay visible after a
            // null reply or one without data.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    
    //getCategoryFromDB
    public void getCategoryFromDB(){
        // Binds the stored list as returned, without contacting the server.
        categoryList = dbHelper.getCategoryData();
        gridView.setAdapter(new GridViewAdapter(context, categoryList));
        progressBar.setVisibility(View.INVISIBLE);
    }

}
