/*
 * Fetches the sub-categories of every category in one authorized GET and keeps only the group at
 * the grid position given to the constructor. That group is shown through a SubCatAdapter and
 * saved with DBHelper.insertSubCategoryData. onDownloadSubCategory queues the request and returns;
 * Volley later calls onParse or the error listener. Every branch of onParse and the error listener
 * hides the progress bar. getSubCategoryFromDB fills the same list from
 * DBHelper.getSubCategoryData. Both paths replace subCategoryList.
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
import com.example.totalhomesolutions.Adapter.SubCatAdapter;
import com.example.totalhomesolutions.Helper.DBHelper;
import com.example.totalhomesolutions.Pojo.PojoSubCategory;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the sub-categories of the category at a grid position into the picker and stores them
 * through DBHelper. getSubCategoryFromDB shows the stored copy without a network call.
 */
public class SubCategoryAPI {
    Context context;
    RecyclerView recyclerView;
    /**
     * Index into the server's "data" array; for example, 2 picks the third category's group.
     */
    int position;
    ProgressBar progressBar;
    /**
     * Created once in the constructor and used both to save and to read the list.
     */
    DBHelper dbHelper;
    /**
     * Null until a parse or a database read fills it; each of these replaces the list.
     */
    public ArrayList<PojoSubCategory> subCategoryList;

    public SubCategoryAPI(Context context, RecyclerView recyclerView, int position, ProgressBar progressBar) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.position = position;
        this.progressBar = progressBar;
        dbHelper = new DBHelper(context);
    }

    /**
     * The URL carries no category id, so the full set comes back and position selects from it in
     * onParse.
     */
    public void onDownloadSubCategory() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GeneralUtils.SUB_CATEGORY, null, new Response.Listener<JSONObject>() {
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
                Map<String, String> header = new HashMap<String, String>();
                SharedPreferences pref = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
                String bearerToken = pref.getString(GeneralUtils.BEARER_TOKEN, "");
                header.put("Authorization", "Bearer " + bearerToken);
                return header;
            }
        };
        // Each try times out after 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = GeneralUtils.getRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * "data" holds one group per category, in the grid's order; the group at position is shown.
     */
    private void onParse(JSONObject jsonObject) {
        // A missing or non-array "data" takes the else branch, which shows a failure toast.
        if (jsonObject != null && jsonObject.optJSONArray("data") != null) {
            subCategoryList = new ArrayList<>();
            // For example, position 0 reads data[0].subCategory.
            JSONArray subCategories = jsonObject.optJSONArray("data").optJSONObject(position).optJSONArray("subCategory");
            for (int i = 0; i < subCategories.length(); i++) {
                JSONObject object = subCategories.optJSONObject(i);
                PojoSubCategory pojoSubCategory = new PojoSubCategory();
                pojoSubCategory.id = object.optString("id");
                pojoSubCategory.nepName = object.optString("nepName");
                pojoSubCategory.engName = object.optString("engName");
                pojoSubCategory.categoryId = object.optString("categoryId");
                subCategoryList.add(pojoSubCategory);
            }
            recyclerView.setAdapter(new SubCatAdapter(context, subCategoryList));
            progressBar.setVisibility(View.INVISIBLE);
            // Saves only this position's group, the same list that was just handed to the adapter.
            dbHelper.insertSubCategoryData(subCategoryList);
        } else {
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void getSubCategoryFromDB() {
        // position plays no part here; whatever the database returns is shown.
        subCategoryList = dbHelper.getSubCategoryData();
        recyclerView.setAdapter(new SubCatAdapter(context, subCategoryList));
        progressBar.setVisibility(View.INVISIBLE);
    }
}
