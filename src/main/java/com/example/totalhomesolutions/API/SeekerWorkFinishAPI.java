package com.example.totalhomesolutions.API;

import android.content.Context;

import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Marks one working job as finished. The user sees the result as a toast.
 */
public class SeekerWorkFinishAPI {
    Context context;

    public SeekerWorkFinishAPI(Context context) {
        this.context = context;
    }

    public void onUpload(int id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("seekerWorkAssignedListId", String.valueOf(id));
        new PostAPI(context).upload(GeneralUtils.SEEKER_WORK_FINISH, params);
    }
}
