package com.example.totalhomesolutions.API;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public class SubCategoryAPI {
    public SubCategoryAPI(Context context, RecyclerView recyclerView, int position, ProgressBar progressBar) {
    }

    public void onDownloadSubCategory() {
    }

    public void getSubCategoryFromDB() {
    }
}
