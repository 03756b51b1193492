/*
 * Binds seeker payment records into rows of the item_payment_info_seeker layout, using the same
 * layout and field mapping as PaymentInfoAdapter and differing only in record type.
 * onCreateViewHolder inflates a row, MyViewHolder caches its text views, and onBindViewHolder
 * copies id, amount paid, medium and paid-on into them.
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

import com.example.totalhomesolutions.Pojo.PojoPaymentInfoSeeker;
import com.example.totalhomesolutions.R;

import java.util.List;

public class PaymentInfoSeekerAdapter extends RecyclerView.Adapter<PaymentInfoSeekerAdapter.MyViewHolder> {

    private Context context;
    private List<PojoPaymentInfoSeeker> arrayList;
    public PaymentInfoSeekerAdapter(Context context, List<PojoPaymentInfoSeeker> arrayList){
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment_info_seeker, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentInfoSeekerAdapter.MyViewHolder holder, int position) {
        // get throws when position is outside the list, so the list must not shrink unless the
        // adapter is notified.
        PojoPaymentInfoSeeker obj = arrayList.get(position);

        // Values are set exactly as stored, with no formatting or currency text added.
        holder.tvSN.setText(obj.id);
        holder.tvAmountPaid.setText(obj.amountPaid);

        holder.tvMedium.setText(obj.medium);
        holder.tvPaidOn.setText(obj.paidOn);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the item id, so ids shift when rows are added or removed.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        TextView tvSN, tvPaidOn, tvMedium, tvAmountPaid;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSN = itemView.findViewById(R.id.tv_sn);
            tvPaidOn = itemView.findViewById(R.id.tv_paid_on);
            tvMedium = itemView.findViewById(R.id.tv_medium);
            tvAmountPaid = itemView.findViewById(R.id.tv_amount_paid);
            container = itemView.findViewById(R.id.container);
        }
    }
}
