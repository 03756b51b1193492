/*
 * Renders the line items of one survey as table rows showing serial id, particulars, quantity,
 * rate and amount. Values appear as stored. The adapter does not compute amount from quantity and
 * rate, so a row's columns agree only if the data does.
 */
package com.example.totalhomesolutions.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totalhomesolutions.Pojo.PojoSurveyItem;
import com.example.totalhomesolutions.R;

import java.util.List;

public class SurveyDetailAdapter extends RecyclerView.Adapter<SurveyDetailAdapter.MyViewHolder> {

    private Context context;
    private List<PojoSurveyItem> arrayList;

    public SurveyDetailAdapter(Context context, List<PojoSurveyItem> arrayList){
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_survey_detail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SurveyDetailAdapter.MyViewHolder holder, int position) {
        // Binding is a straight copy of five fields, so the row layout must contain all five text
        // views, or setText is called on a null reference.
        PojoSurveyItem obj = arrayList.get(position);
        holder.tvSN.setText(obj.id);
        holder.tvParticular.setText(obj.particulars);
        holder.tvQuantity.setText(obj.qty);
        holder.tvRate.setText(obj.rate);
        holder.tvAmount.setText(obj.amount);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // The row index is returned as the id, so it changes when items ahead of it are inserted
        // or removed.
        return position;
    }

    /**
     * Caches the five text views at inflation so each bind only copies values into them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        TextView tvSN, tvParticular, tvRate, tvQuantity, tvAmount;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSN = itemView.findViewById(R.id.tv_sn);
            tvParticular = itemView.findViewById(R.id.tv_particular);
            tvRate = itemView.findViewById(R.id.tv_rate);
            tvQuantity = itemView.findViewById(R.id.tv_quantity);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            container = itemView.findViewById(R.id.container);
        }
    }
}
