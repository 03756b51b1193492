package com.example.totalhomesolutions.API;

import android.content.Context;

import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to make the final bill of one working job from its accepted survey. The user
 * sees the result as a toast.
 */
public class SeekerAskBillAPI {
    Context context;

    public SeekerAskBillAPI(Context context) {
        this.context = context;
    }

    public void onUpload(int id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("seekerWorkAssignedListId", String.valueOf(id));
        new PostAPI(context).upload(GeneralUtils.SEEKER_ASK_BILL, params);
    }
}
