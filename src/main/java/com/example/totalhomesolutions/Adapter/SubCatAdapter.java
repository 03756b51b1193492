/*
 * Lists sub-categories as checkboxes, labelled in Nepali or English according to the saved
 * language flag. It keeps two parallel lists of what is checked: the displayed labels and the
 * sub-category ids. Each checkbox tap adds or removes the row's label and id. When the adapter was
 * built with an ApplyActivity context, it then hands both lists to getSelectedSubCategory.
 * Selections live only in this adapter instance.
 */
package com.example.totalhomesolutions.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totalhomesolutions.Activity.ApplyActivity;
import com.example.totalhomesolutions.Pojo.PojoSubCategory;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.ArrayList;

public class SubCatAdapter extends RecyclerView.Adapter<SubCatAdapter.MyViewHolder> {

    /**
     * Entries are appended in tick order, in step with selectedInt; unticking removes by value,
     * dropping the first equal entry from each list.
     */
    ArrayList<String> selectedStrings = new ArrayList<>();
    ArrayList<String> selectedInt = new ArrayList<>();

    Context context;
    ArrayList<PojoSubCategory> list;

    public SubCatAdapter(Context context, ArrayList<PojoSubCategory> arrayList) {
        this.context = context;
        this.list = arrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sub_cat, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PojoSubCategory obj = list.get(position);
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                GeneralUtils.SHARED_PREFERENCE,
                Context.MODE_PRIVATE);
        boolean isNPAvailable = sharedPreferences.getBoolean(GeneralUtils.NP_LANGUAGE, false);

        if (isNPAvailable)
            holder.cb.setText(obj.nepName);
        else
            holder.cb.setText(obj.engName);

        /*checkbox on click*/
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cb.isChecked()) {
                    // The stored label is the checkbox text, so it is in whichever language was
                    // active when the row was bound.
                    selectedStrings.add(holder.cb.getText().toString());
                    selectedInt.add(obj.id);

                } else {
                    selectedStrings.remove(holder.cb.getText().toString());
                    selectedInt.remove(obj.id);
                }

                // The live lists are passed, not copies, so the activity can see later changes;
                // with any other context the selection is still kept but not reported.
                if (context instanceof ApplyActivity) {
                    ((ApplyActivity) context).getSelectedSubCategory(selectedStrings, selectedInt);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView reuses holders
        // only within a type, so a checkbox is never rebound to another row and its ticked state
        // stays with it.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cb = itemView.findViewById(R.id.cb);
        }
    }
}
