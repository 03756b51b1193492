/*
 * Shows accepted jobs in a RecyclerView, one item_accepted_job row for each PojoJobAccepted in the
 * list given to the constructor. Each bind chooses the category title in Nepali or English from
 * the NP_LANGUAGE flag in shared preferences. That flag is read again on every bind, so a changed
 * setting shows on the next rebind, while the other fields are filled the same way in both
 * languages. Tapping a row hands that job's id to DescriptionAPI.onUploadDescription. The list is
 * held by reference, so the caller has to notify the adapter after changing it.
 */
package com.example.totalhomesolutions.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totalhomesolutions.API.DescriptionAPI;
import com.example.totalhomesolutions.Pojo.PojoJobAccepted;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.List;

public class AcceptedJobAdapter extends RecyclerView.Adapter<AcceptedJobAdapter.MyViewHolder> {
    private Context context;
    private List<PojoJobAccepted> arrayList;
    String userType;
    SharedPreferences sharedPreferences;

    public AcceptedJobAdapter(Context context, List<PojoJobAccepted> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

        // The user type is read only once, here, so this adapter never sees a later change to
        // USER_TYPE; a missing key gives the empty string.
        sharedPreferences = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
        userType = sharedPreferences.getString(GeneralUtils.USER_TYPE, "");
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accepted_job, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final PojoJobAccepted pojo = arrayList.get(position);
        holder.tvTCode.setText(pojo.tcode);


        SharedPreferences prefs = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
        Boolean isNepali = prefs.getBoolean(GeneralUtils.NP_LANGUAGE, false);
        // Only the title differs between the two languages; date, address, work type and status
        // get the same text in both branches.
        if (isNepali) {
            holder.tvTitle.setText(pojo.categoryInNepali);
            holder.tvDateTime.setText(pojo.requestOn);
            holder.tvLocation.setText(pojo.address);
            // The work type is wrapped in spaced parentheses, e.g. a work type of Repair is shown
            // as "( Repair )".
            holder.tvWorkType.setText("( " + pojo.workType + " )");
            holder.tvStatus.setText(pojo.assignStatus);
        } else {
            holder.tvTitle.setText(pojo.categoryInEnglish);
            holder.tvDateTime.setText(pojo.requestOn);
            holder.tvLocation.setText(pojo.address);
            holder.tvWorkType.setText("( " + pojo.workType + " )");
            holder.tvStatus.setText(pojo.assignStatus);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pojo is the row object captured when this holder was last bound, so the id sent
                // belongs to the job the row showed at that bind.
                new DescriptionAPI(context).onUploadDescription(pojo.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position, so ids change when rows are inserted or removed before
        // it.
        return i;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvTCode, tvDateTime, tvLocation, tvWorkType, tvStatus;
        RelativeLayout container;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTCode = itemView.findViewById(R.id.tv_tcode);
            tvDateTime = itemView.findViewById(R.id.tv_datetime);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvWorkType = itemView.findViewById(R.id.tv_work_type);
            container = itemView.findViewById(R.id.container);
        }
    }
}
