package com.example.totalhomesolutions.API;

import android.content.Context;

public class SurveyAcceptedRejectedAPI {
    public SurveyAcceptedRejectedAPI(Context context) {
    }

    public void onUpload(String id, String status) {
    }
}
