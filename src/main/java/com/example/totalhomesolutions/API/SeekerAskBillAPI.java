package com.example.totalhomesolutions.API;

import android.content.Context;

public class SeekerAskBillAPI {
    public SeekerAskBillAPI(Context context) {
    }

    public void onUpload(int id) {
    }
}
