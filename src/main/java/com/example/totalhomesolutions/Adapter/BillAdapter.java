/*
 * Lists editable bill rows from item_add_row and keeps a running total that goes down as rows are
 * deleted. The constructor receives the list, the starting total and the TextView that shows the
 * total. A delete tap removes the row from that same list object, so the caller's list shrinks
 * too. It then subtracts the row's amount from total and writes the result to the TextView. If
 * setDialogResults has registered a listener, the new total is also passed to ITotalResult.finish.
 * The starting total is taken as given and never summed from the list, so it must agree with the
 * rows' amounts for the shown figure to stay right.
 */
package com.example.totalhomesolutions.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totalhomesolutions.Pojo.BillPojo;
import com.example.totalhomesolutions.R;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.MyViewHolder> {

    TextView tvTotal;
    Context context;
    List<BillPojo> billList;
    float total;
    ITotalResult iTotalResult;

    public BillAdapter(Context context, ArrayList<BillPojo> billList, TextView tvTotal, float total) {
        this.context = context;
        this.billList = billList;
        this.tvTotal = tvTotal;
        this.total = total;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final BillPojo billPojo = billList.get(position);
        holder.etAmount.setText(billPojo.amount + "");
        holder.etQuantity.setText("" + billPojo.quantity);
        holder.etParticular.setText(billPojo.particular);
        holder.etRate.setText("" + billPojo.rate);
        holder.etSN.setText("" + billPojo.sn);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's position now; NO_POSITION once it is removed, so a second tap while it
                // animates out does nothing.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                billList.remove(position);
                notifyItemRemoved(position);
                // Rebinds every row after the removed one, so their delete listeners capture their
                // new rows.
                notifyItemRangeChanged(position, billList.size());

                // billPojo is the object captured when this row was bound, and its amount is
                // subtracted; e.g. a total of 500 and a row amount of 120 leave 380.
                total = total - billPojo.amount;
                // Concatenating a float with "" gives Java's float text, so 380 is shown as
                // "380.0".
                tvTotal.setText(total + "");

                // The listener is optional; without a call to setDialogResults, only the TextView
                // is updated.
                if (iTotalResult != null) {
                    iTotalResult.finish(total);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return billList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        EditText etSN, etParticular, etQuantity, etRate, etAmount;
        ImageView ivDelete;
        LinearLayout container;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            etSN = itemView.findViewById(R.id.et_sn);
            etParticular = itemView.findViewById(R.id.et_particular);
            etQuantity = itemView.findViewById(R.id.et_quantity);
            etRate = itemView.findViewById(R.id.et_rate);
            etAmount = itemView.findViewById(R.id.et_amount);

            container = itemView.findViewById(R.id.container);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Stores a single receiver for updated totals; a later call replaces the earlier one, and
     * passing null stops the notifications.
     */
    public void setDialogResults(ITotalResult iTotalResult) {
        this.iTotalResult = iTotalResult;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every position its own view type, so RecyclerView reuses a
        // pooled holder only for the position type it was created for.
        return position;
    }

    public interface ITotalResult {
        //receives the updated total after a row is deleted
        void finish(float total);
    }
}
