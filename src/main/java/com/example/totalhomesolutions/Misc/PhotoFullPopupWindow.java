package com.example.totalhomesolutions.Misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

public class PhotoFullPopupWindow extends PopupWindow {
    public PhotoFullPopupWindow(Context context, int layout, View anchor, String imageUrl, Bitmap bitmap) {
    }
}
