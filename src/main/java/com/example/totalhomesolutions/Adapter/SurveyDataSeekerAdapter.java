/*
 * Shows the survey entries for one record, identified by the id given to the constructor, with
 * date, status, total and estimated time for each entry. Tapping a row starts a SurveyDetailAPI
 * download for that row's position and the stored id. The yes and no icons carry listeners that
 * upload "Accepted" or "Rejected" for the entry's own id through SurveyAcceptedRejectedAPI. On
 * every bind both icons and the action label are set hidden, whatever the entry's status.
 */
package com.example.totalhomesolutions.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totalhomesolutions.API.SurveyAcceptedRejectedAPI;
import com.example.totalhomesolutions.API.SurveyDetailAPI;
import com.example.totalhomesolutions.Pojo.PojoSurveyMaster;
import com.example.totalhomesolutions.R;

import java.util.List;

public class SurveyDataSeekerAdapter extends RecyclerView.Adapter<SurveyDataSeekerAdapter.MyViewHolder> {

    private Context context;
    private List<PojoSurveyMaster> arrayList;
    /**
     * Passed to every SurveyDetailAPI download together with the tapped row's position;
     * isCompleted applies to the whole list, not to single entries.
     */
    int id;
    boolean isCompleted;

    public SurveyDataSeekerAdapter(Context context, List<PojoSurveyMaster> arrayList, int id, boolean isCompleted){
        this.context = context;
        this.arrayList = arrayList;
        this.id = id;
        this.isCompleted = isCompleted;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_survey_data, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SurveyDataSeekerAdapter.MyViewHolder holder, int position) {
        PojoSurveyMaster obj = arrayList.get(position);
        holder.ivYes.setVisibility(View.GONE);
        holder.ivNo.setVisibility(View.GONE);
        holder.tvAction.setVisibility(View.GONE);
        // isCompleted is tested first, so status is read only when the list is not completed, and
        // in that case it must be non-null.
        if (isCompleted || !obj.status.equals("Pending")) {
            holder.ivNo.setVisibility(View.GONE);
        }

        // Each value gets a leading space to separate it from its label; string concatenation
        // turns a null value into " null".
        holder.tvDate.setText(" "+obj.enteredOn);
        holder.tvStatus.setText(" "+obj.status);
        holder.tvTotal.setText(" "+obj.total);
        holder.tvEstTime.setText(" "+obj.estimatedTime);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new API object is built on each tap, using the position as bound and the
                // adapter-wide id.
                new SurveyDetailAPI(context, position, id).onDownload();
            }
        });

        holder.ivYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh upload object and sends this entry's id, not the
                // adapter-wide id.
                new SurveyAcceptedRejectedAPI(context).onUpload(obj.id,"Accepted");
            }
        });

        holder.ivNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SurveyAcceptedRejectedAPI(context).onUpload(obj.id,"Rejected");
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id, so it does not follow a particular survey entry.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        ImageView ivYes, ivNo;
        TextView tvDate, tvTotal, tvEstTime, tvStatus,tvAction;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            ivNo = itemView.findViewById(R.id.iv_no);
            ivYes = itemView.findViewById(R.id.iv_yes);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvEstTime = itemView.findViewById(R.id.tv_estimated_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvAction = itemView.findViewById(R.id.tv_action);
        }
    }
}
