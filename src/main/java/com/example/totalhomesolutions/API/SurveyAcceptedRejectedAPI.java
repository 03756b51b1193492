package com.example.totalhomesolutions.API;

import android.content.Context;

import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the customer's decision on a survey ("Accepted" or "Rejected"). The user sees the server's
 * message as a toast.
 */
public class SurveyAcceptedRejectedAPI {
    Context context;

    public SurveyAcceptedRejectedAPI(Context context) {
        this.context = context;
    }

    /**
     * id is the survey's id, status is sent as given.
     */
    public void onUpload(String id, String status) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("status", status);
        new PostAPI(context).upload(GeneralUtils.SURVEY_ACCEPTED_REJECTED, params);
    }
}
