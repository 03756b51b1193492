package com.example.totalhomesolutions.API;

import android.content.Context;

public class SeekerWorkFinishAPI {
    public SeekerWorkFinishAPI(Context context) {
    }

    public void onUpload(int id) {
    }
}
