/*
 * Shows survey images as small thumbnails in a RecyclerView and opens a full-size popup when one
 * is tapped. onCreateViewHolder inflates an item_survey_image row, and MyViewHolder keeps that
 * row's image view and container. onBindViewHolder builds the image address from
 * GeneralUtils.MAIN_URL and the item's imgUrl, loads it with Picasso resized to 120 by 60, and
 * gives the same address to the popup. The list passed to the constructor is kept by reference,
 * not copied.
 */
package com.example.totalhomesolutions.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totalhomesolutions.Misc.PhotoFullPopupWindow;
import com.example.totalhomesolutions.Pojo.PojoSurveyImage;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class SurveyImageAdapter extends RecyclerView.Adapter<SurveyImageAdapter.MyViewHolder> {
    private List<PojoSurveyImage> arrayList;
    private Context context;

    public SurveyImageAdapter(Context context, List<PojoSurveyImage> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_survey_image, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final PojoSurveyImage pojo = arrayList.get(position);

        // random query parameter keeps the image from being served from cache
        Random random =new Random();
        // nextInt(100) gives 0 to 99, so an imgUrl of "a.jpg" and a draw of 42 becomes MAIN_URL +
        // "/a.jpg?42". Two binds can still draw the same number. The popup below captures this
        // exact string, so it loads the same address as the thumbnail.
        final String imgPath = GeneralUtils.MAIN_URL + "/" + pojo.imgUrl + "?"+random.nextInt(100);

        Picasso.with(context)
                .load(imgPath)
                .resize(120,60)
                .into(holder.iv);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is passed as the popup's anchor, and the last argument is null.
                new PhotoFullPopupWindow(context, R.layout.dialog_photo_full, v, imgPath,null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The id is the row position, so it names a slot in the list rather than a particular image.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        LinearLayout container;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.iv);
            container = itemView.findViewById(R.id.container);
        }
    }
}
