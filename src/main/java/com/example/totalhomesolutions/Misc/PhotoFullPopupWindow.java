package com.example.totalhomesolutions.Misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.totalhomesolutions.R;
import com.squareup.picasso.Picasso;

/**
 * Shows a photo full size over the anchor's window: the given bitmap, or else the image at
 * imageUrl loaded with Picasso. The close button or a touch on the photo closes it.
 */
public class PhotoFullPopupWindow extends PopupWindow {
    public PhotoFullPopupWindow(Context context, int layout, View anchor, String imageUrl, Bitmap bitmap) {
        super(LayoutInflater.from(context).inflate(layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = getContentView();
        ImageView imageView = view.findViewById(R.id.iv_photo);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            Picasso.with(context).load(imageUrl).into(imageView);
        }
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.btn_close).setOnClickListener(close);
        imageView.setOnClickListener(close);
        setFocusable(true);
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
