/*
 * Lists a seeker's working jobs, and each row gets one text button that moves the job through
 * asking for the bill, then payment, then finishing. onBindViewHolder fills the row's text,
 * choosing the Nepali or English category title from a saved language flag. It then picks the
 * button's starting stage from billCount, paymentCount and status. Each click calls the matching
 * API, or opens the payment dialog, and moves the same button on to its next stage. Tapping the
 * row or either info button opens a detail screen for the job's id, and the pojo's isCompleted
 * flag set here is passed on to the survey screen.
 */
package com.example.totalhomesolutions.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totalhomesolutions.API.SeekerAskBillAPI;
import com.example.totalhomesolutions.API.SeekerWorkFinishAPI;
import com.example.totalhomesolutions.Activity.Survey.SurveyDataSeekerActivity;
import com.example.totalhomesolutions.Activity.WorkingJob.BillingInfoActivity;
import com.example.totalhomesolutions.Activity.WorkingJob.PaymentInfoSeekerActivity;
import com.example.totalhomesolutions.Library.DialogBox;
import com.example.totalhomesolutions.Pojo.PojoWorkingJob;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.List;

public class WorkingJobAdapter extends RecyclerView.Adapter<WorkingJobAdapter.MyViewHolder> {
    private List<PojoWorkingJob> arrayList;
    private Context context;

    /**
     * Opened once in the constructor and reused by the row tap to store the selected job id.
     */
    SharedPreferences sharedPreferences;
    String userType;

    public WorkingJobAdapter(Context context, List<PojoWorkingJob> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

        sharedPreferences = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE,Context.MODE_PRIVATE);
        userType = sharedPreferences.getString(GeneralUtils.USER_TYPE,"");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_working_job, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final PojoWorkingJob pojo = arrayList.get(position);

        holder.tvTCode.setText(pojo.tcode);

        // The language flag is read again on every bind and defaults to false, meaning English, so
        // a changed setting shows on the next bind. Both branches set the same fields except the
        // title.
        boolean isNepali = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean(GeneralUtils.NP_LANGUAGE,false);

        if (isNepali){
            holder.tvTitle.setText(pojo.categoryInNepali);
            holder.tvDateTime.setText(pojo.assignedOn);
            holder.tvLocation.setText(pojo.address);
            // The work type is wrapped in spaced brackets: "X" is shown as "( X )".
            holder.tvWorkType.setText("( " + pojo.workType + " )");
            holder.tvUserName.setText(pojo.fullName);
            holder.tvEmail.setText(pojo.email);
            holder.tvPhoneNo.setText(pojo.phoneNo);
            holder.tvMobileNo.setText(pojo.mobileNo);
            holder.tvDescription.setText(pojo.description);
        }else {
            holder.tvTitle.setText(pojo.categoryInEnglish);
            holder.tvDateTime.setText(pojo.assignedOn);
            holder.tvLocation.setText(pojo.address);
            holder.tvWorkType.setText("( " + pojo.workType + " )");
            holder.tvUserName.setText(pojo.fullName);
            holder.tvEmail.setText(pojo.email);
            holder.tvPhoneNo.setText(pojo.phoneNo);
            holder.tvMobileNo.setText(pojo.mobileNo);
            holder.tvDescription.setText(pojo.description);
        }

        //For Ask Bill and Payment

        if (pojo.billCount == 0 ){
            // This is the stage when no bill exists yet. Each click replaces the listener on the
            // same view, so one button walks from Bill to Payment to Finish without a rebind.
            // These steps change only the view and isCompleted, not billCount or paymentCount, so
            // a rebind restarts the stage from the counts.
            holder.tvBill.setVisibility(View.VISIBLE);
            holder.tvBill.setText(R.string.bill);
            holder.tvBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* Click for Ask Bill */
                    new SeekerAskBillAPI(context).onUpload(pojo.id);
                    // The label moves to Payment right after the request is sent, without waiting
                    // for its result.
                    holder.tvBill.setText(R.string.payment);
                    holder.tvBill.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /* Click for Payment */
                            ViewGroup viewGroup = v.getRootView().findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_payment, viewGroup, false);
                            // The button is handed to the dialog along with the job id, and the
                            // label moves to Finish as soon as the dialog is shown.
                            new DialogBox(context).showDialogPayment(dialogView,pojo.id, holder.tvBill);
                            holder.tvBill.setText(R.string.finish);
                            holder.tvBill.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    /*Click for Finish*/
                                    new SeekerWorkFinishAPI(context).onUpload(pojo.id);
                                    holder.tvBill.setVisibility(View.GONE);
                                    // Hiding the button and setting isCompleted marks the job
                                    // finished for this session, so a later row tap sends
                                    // isCompleted as true.
                                    pojo.isCompleted = true;
                                }
                            });
                        }
                    });
                }
            });
        }else if (pojo.paymentCount == 0){
            // Reached only when a bill exists (billCount is not 0) and no payment is recorded. The
            // listener is never replaced here, so each click reopens the payment dialog.
            holder.tvBill.setVisibility(View.VISIBLE);
            holder.tvBill.setText(R.string.payment);
            holder.tvBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* Click for Payment */
                    ViewGroup viewGroup = v.getRootView().findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_payment, viewGroup, false);
                    new DialogBox(context).showDialogPayment(dialogView,pojo.id, holder.tvBill);
                }
            });
        }

        // This check runs after the block above and overrides it. A status of "Completed" hides
        // the button whatever the counts are, and any other status with a non-zero paymentCount
        // shows Finish. For example, with billCount 0, paymentCount 1 and status "Pending", the
        // Bill setup above is replaced by Finish. Every combination sets tvBill's visibility,
        // which matters because recycled holders keep the previous row's state. status must not be
        // null here.
        if (pojo.status.equals("Completed")){
            holder.tvBill.setVisibility(View.GONE);
            pojo.isCompleted = true;
        }else if (pojo.paymentCount != 0){
            holder.tvBill.setVisibility(View.VISIBLE);
            holder.tvBill.setText(R.string.finish);
            holder.tvBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*Click for Finish*/
                    new SeekerWorkFinishAPI(context).onUpload(pojo.id);
                    holder.tvBill.setVisibility(View.GONE);
                    pojo.isCompleted = true;
                }
            });
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SurveyDataSeekerActivity.class);
                intent.putExtra("isCompleted", pojo.isCompleted);
                // The job id reaches the survey screen through shared preferences, not the intent,
                // and apply() writes it before startActivity. isCompleted travels as an extra.
                sharedPreferences.edit().putInt(GeneralUtils.SURVEY_DATA_SEEKER_ID,pojo.id).apply();
                context.startActivity(intent);
            }
        });

        holder.btnBillingInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Click for Billing Info */
                Intent intent = new Intent(context, BillingInfoActivity.class);
                // The job id goes under the key "position", not the adapter position, together
                // with "from" set to "seeker".
                intent.putExtra("position", pojo.id);
                intent.putExtra("from", "seeker");
                context.startActivity(intent);
            }
        });

        holder.btnPaymentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*Click for Payment Info*/
                Intent intent = new Intent(context, PaymentInfoSeekerActivity.class);
                intent.putExtra("id",pojo.id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the job id.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle,tvTCode, tvDateTime, tvLocation, tvWorkType,tvUserName, tvEmail,tvPhoneNo, tvMobileNo, tvDescription, tvBill;
        Button btnBillingInfo,btnPaymentInfo;
        RelativeLayout container;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTCode = itemView.findViewById(R.id.tv_tcode);
            tvDateTime = itemView.findViewById(R.id.tv_datetime);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvWorkType = itemView.findViewById(R.id.tv_work_type);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvEmail = itemView.findViewById(R.id.tv_email);
            tvPhoneNo = itemView.findViewById(R.id.tv_phone_no);
            tvMobileNo = itemView.findViewById(R.id.tv_mobile_no);
            tvDescription = itemView.findViewById(R.id.tv_description);
            tvBill = itemView.findViewById(R.id.tv_bill);
            btnBillingInfo = itemView.findViewById(R.id.btn_billing_info);
            btnPaymentInfo = itemView.findViewById(R.id.btn_payment_info);
            container = itemView.findViewById(R.id.container);
        }
    }
}
