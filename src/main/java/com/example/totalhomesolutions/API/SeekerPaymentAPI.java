package com.example.totalhomesolutions.API;

import android.content.Context;

import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the payment a seeker received for one working job. The user sees the result as a toast.
 */
public class SeekerPaymentAPI {
    Context context;

    public SeekerPaymentAPI(Context context) {
        this.context = context;
    }

    public void onUpload(int id, String amountPaid, String medium) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("seekerWorkAssignedListId", String.valueOf(id));
        params.put("amountPaid", amountPaid);
        params.put("medium", medium);
        new PostAPI(context).upload(GeneralUtils.SEEKER_PAYMENT, params);
    }
}
