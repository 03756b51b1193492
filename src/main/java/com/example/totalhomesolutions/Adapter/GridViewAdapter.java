/*
 * Fills a category grid with item_gridview cells, each showing a category name in Nepali or
 * English and an image that Picasso loads from MAIN_URL plus the category's imgUrl. Cells are
 * reused through a ViewHolder stored as the view's tag, so the view lookups run once per inflated
 * cell. Tapping a cell opens ApplyActivity with the image path, the heading in the current
 * language, the position and the numeric category id. It then plays the fab_open/fab_close
 * transition on the hosting DashBoardActivity.
 */
package com.example.totalhomesolutions.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.totalhomesolutions.Activity.ApplyActivity;
import com.example.totalhomesolutions.Activity.DashBoard.DashBoardActivity;
import com.example.totalhomesolutions.Pojo.PojoCategory;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class GridViewAdapter extends BaseAdapter {

    private Context context;
    private List<PojoCategory> categoryList;
    private LayoutInflater layoutinflater;

    public GridViewAdapter( Context context, List<PojoCategory> categoryList) {
        this.context = context;
        // The inflater comes from the given context, and the click handler later also needs that
        // context to be a DashBoardActivity.
        layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns the index itself, not the PojoCategory, so a caller that wants the
        // category must index categoryList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no view to recycle, so a new cell is inflated and gets
        // a fresh holder; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutinflater.inflate(R.layout.item_gridview, parent, false);
            holder.textView = convertView.findViewById(R.id.textView);
            holder.imageView = convertView.findViewById(R.id.imageView);
            holder.container = convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SharedPreferences prefs = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
        Boolean isNepali = prefs.getBoolean(GeneralUtils.NP_LANGUAGE, false);
        if (isNepali) {
            holder.textView.setText(categoryList.get(position).nepName);
        } else {
            holder.textView.setText(categoryList.get(position).engName);
        }

        // random query suffix so a changed image on the server is not served from cache
        Random rn = new Random();
        // nextInt(100) gives 0 to 99, so an imgUrl of "a.png" might load as MAIN_URL + "a.png?42".
        // Each getView call can pick a new number, and the same path is handed to ApplyActivity.
        final int number = rn.nextInt(100);
        final String imagePath = GeneralUtils.MAIN_URL + categoryList.get(position).imgUrl + "?" + number;
        // The image is scaled to 120 by 60 pixels before it is set into the cell.
        Picasso.with(context).load(imagePath).resize(120, 60).into(holder.imageView);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApplyActivity.class);
                intent.putExtra("imagePath", imagePath);
                // The language flag is read again at tap time, so the heading follows the current
                // setting even if the cell's label was bound under the other language.
                if (context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean(GeneralUtils.NP_LANGUAGE, false)){
                    intent.putExtra("heading", categoryList.get(position).nepName);
                } else {
                    intent.putExtra("heading", categoryList.get(position).engName);
                }
                intent.putExtra("position", position);
                // The category id is parsed from text, so a non-numeric id throws
                // NumberFormatException when the cell is tapped.
                intent.putExtra("catId", Integer.parseInt(categoryList.get(position).id));
                // The activity is started before the cast on the next line, so a host context that
                // is not a DashBoardActivity throws ClassCastException after the launch.
                context.startActivity(intent);
                ((DashBoardActivity) context).overridePendingTransition(R.anim.fab_open, R.anim.fab_close);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
        ImageView imageView;
        LinearLayout container;
    }
}
