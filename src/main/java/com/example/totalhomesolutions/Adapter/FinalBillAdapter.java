/*
 * Shows final bills from item_final_bill, each row giving the total, discount, grand total and tax
 * amount of one PojoFinalBill. Tapping any row opens FinalBillDetailActivity with the whole item
 * list passed to the constructor, under the key "arrayList". That list is not filtered per row, so
 * every row opens the same items. The bill list is held by reference and shown in its own order.
 */
package com.example.totalhomesolutions.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totalhomesolutions.Activity.WorkingJob.FinalBillDetailActivity;
import com.example.totalhomesolutions.Pojo.PojoFinalBill;
import com.example.totalhomesolutions.Pojo.PojoSurveyItem;
import com.example.totalhomesolutions.R;

import java.util.ArrayList;
import java.util.List;

public class FinalBillAdapter extends RecyclerView.Adapter<FinalBillAdapter.MyViewHolder> {
    private Context context;
    private List<PojoFinalBill> arrayList;
    private ArrayList<PojoSurveyItem> arrayListItem;

    public FinalBillAdapter(Context context, List<PojoFinalBill> arrayList, ArrayList<PojoSurveyItem> arrayListItem) {
        this.context = context;
        this.arrayList = arrayList;
        this.arrayListItem = arrayListItem;
    }

    @NonNull
    @Override
    public FinalBillAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_final_bill, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final PojoFinalBill pojo = arrayList.get(position);
        // Each figure is prefixed with ": ", e.g. a total of 2000 is shown as ": 2000".
        holder.tvTotal.setText(": " + pojo.total);
        holder.tvDiscountAmount.setText(": " + pojo.discountAmt);
        holder.tvGrandTotal.setText(": " + pojo.grandTotal);
        holder.tvTaxAmount.setText(": " + pojo.taxAmount);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FinalBillDetailActivity.class);
                // The same list object goes into every row's intent. An ArrayList is put through
                // the Serializable overload of putExtra, so its items must be serializable when
                // the intent is delivered.
                intent.putExtra("arrayList", arrayListItem);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int i) {
        // As in the other lists here, the id is simply the position.
        return i;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTotal, tvDiscountAmount, tvGrandTotal, tvTaxAmount;
        RelativeLayout container;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvTaxAmount = itemView.findViewById(R.id.tv_tax_amount);
            tvDiscountAmount = itemView.findViewById(R.id.tv_discount_amount);
            tvGrandTotal = itemView.findViewById(R.id.tv_grand_total);
            container = itemView.findViewById(R.id.container);
        }
    }
}
