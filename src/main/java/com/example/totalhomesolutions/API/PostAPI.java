package com.example.totalhomesolutions.API;

import android.content.Context;

public class PostAPI {
    public PostAPI(Context context) {
    }

    public void uploadCustomerPost(int catId, String subCategoryIds, String description, String workType, String address) {
    }

    public void uploadSeekerPost(int catId, String subCategoryIds, String description, String address) {
    }
}
