/*
 * Lists a customer's surveys from item_survey_data and lets the customer accept or reject each
 * pending one. The constructor gets the survey masters and one flat list that holds the items of
 * all surveys. Tapping a row filters that flat list down to the items whose seekerSurveyMastId
 * equals the row's id, then opens SurveyDetailActivity with them. The yes and no icons send
 * "Accepted" or "Rejected" for the row's id through SurveyAcceptedRejectedAPI and then hide
 * themselves. Status and both ids are compared with equals, so none of them may be null.
 */
package com.example.totalhomesolutions.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totalhomesolutions.API.SurveyAcceptedRejectedAPI;
import com.example.totalhomesolutions.Activity.Survey.SurveyDetailActivity;
import com.example.totalhomesolutions.Pojo.PojoSurveyItem;
import com.example.totalhomesolutions.Pojo.PojoSurveyMaster;
import com.example.totalhomesolutions.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerSurveyDataAdapter extends RecyclerView.Adapter<CustomerSurveyDataAdapter.MyViewHolder> {
    private Context context;
    private List<PojoSurveyMaster> arrayList;
    private ArrayList<PojoSurveyItem> arrayListItem;

    public CustomerSurveyDataAdapter(Context context, List<PojoSurveyMaster> arrayList, ArrayList<PojoSurveyItem> arrayListItem) {
        this.context = context;
        this.arrayList = arrayList;
        this.arrayListItem = arrayListItem;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_survey_data, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final PojoSurveyMaster pojo = arrayList.get(position);
        // The icons show only while the status is empty or "Pending"; any other value, e.g.
        // "Accepted", hides both of them.
        if (!pojo.status.equals("") && !pojo.status.equals("Pending")) {
            holder.ivYes.setVisibility(View.GONE);
            holder.ivNo.setVisibility(View.GONE);
        } else {
            holder.ivYes.setVisibility(View.VISIBLE);
            holder.ivNo.setVisibility(View.VISIBLE);
        }
        // Each value is shown after a leading space, e.g. a total of 1500 appears as " 1500".
        holder.tvDate.setText(" " + pojo.enteredOn);
        holder.tvStatus.setText(" " + pojo.status);
        holder.tvTotal.setText(" " + pojo.total);
        holder.tvEstTime.setText(" " + pojo.estimatedTime);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SurveyDetailActivity.class);
                // Each row passes the items of its own survey, under the key "arrayList".
                ArrayList<PojoSurveyItem> items = new ArrayList<>();
                for (PojoSurveyItem item : arrayListItem) {
                    // When no item matches, an empty list is still passed and the detail screen
                    // still opens.
                    if (item.seekerSurveyMastId.equals(pojo.id)) {
                        items.add(item);
                    }
                }
                intent.putExtra("arrayList", items);
                context.startActivity(intent);
            }
        });

        holder.ivYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Accepted Or Rejected Type ; Pending, Accepted, Rejected)**/
                new SurveyAcceptedRejectedAPI(context).onUpload(pojo.id, "Accepted");

                // The buttons are hidden as soon as the request is sent, and pojo.status keeps the
                // answer, so a later rebind keeps them hidden.
                pojo.status = "Accepted";
                holder.ivYes.setVisibility(View.GONE);
                holder.ivNo.setVisibility(View.GONE);
            }
        });

        holder.ivNo.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View v) {
            /* Accepted Or Rejected Type ; Pending, Accepted, Rejected)**/
            new SurveyAcceptedRejectedAPI(context).onUpload(pojo.id, "Rejected");

            // Works like the yes icon but sends "Rejected"; the row's status is changed here
            // whatever the upload's outcome, because nothing in this code reads a result from it.
            pojo.status = "Rejected";
            holder.ivYes.setVisibility(View.GONE);
            holder.ivNo.setVisibility(View.GONE);
        }
        });
    }

    @Override
    public int getItemCount() {

        return arrayList.size();
    }

    @Override
    public long getItemId(int i) {
        // Positions double as item ids, so an id names a slot in the list rather than a survey.
        return i;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView tvDate, tvEstTime, tvTotal, tvStatus;
        ImageView ivYes, ivNo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            ivNo = itemView.findViewById(R.id.iv_no);
            ivYes = itemView.findViewById(R.id.iv_yes);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvEstTime = itemView.findViewById(R.id.tv_estimated_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
