/*
 * Binds a list of notification records into tappable cards whose behaviour depends on the user
 * type saved in shared preferences. The constructor reads that type once. When it equals "Seeker",
 * the constructor also creates the upload helper that the Yes and No buttons use to send
 * "Accepted" or "Rejected" for a record, and tapping a card may show a remarks dialog. For every
 * other type the same two buttons open billing and payment screens, tapping the card opens the
 * survey screen for the row position, and a review button appears for completed work. Each bind
 * re-reads the language flag to pick the Nepali or English category title.
 */
package com.example.totalhomesolutions.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totalhomesolutions.API.AreYouInterestedAPI;
import com.example.totalhomesolutions.Activity.Survey.SurveyDataCustomerActivity;
import com.example.totalhomesolutions.Activity.WorkingJob.BillingInfoActivity;
import com.example.totalhomesolutions.Activity.WorkingJob.PaymentInfoCustomerActivity;
import com.example.totalhomesolutions.Library.DialogBox;
import com.example.totalhomesolutions.Pojo.PojoNotification;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private Context context;
    private List<PojoNotification> arrayList;

    SharedPreferences sharedPreferences;
    /**
     * Read only once, in the constructor, so a later change to the stored user type is not seen by
     * this adapter; every row therefore takes the same Seeker or non-Seeker branch, and nothing
     * one branch sets needs undoing for the other.
     */
    String userType;

    /**
     * Created only for the "Seeker" type and called only inside Seeker branches, so for other
     * users it stays null and is never reached.
     */
    AreYouInterestedAPI areYouInterestedAPI;
    /**
     * Shared by all rows: each Yes or No tap overwrites it just before the upload call, so it
     * holds the last choice made in any row.
     */
    String status;

    public NotificationAdapter(Context context, List<PojoNotification> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        sharedPreferences = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // A missing user type becomes the empty string, which does not equal "Seeker", so such a
        // user gets the non-Seeker behaviour everywhere.
        userType = sharedPreferences.getString(GeneralUtils.USER_TYPE,"");
        if(userType.equals("Seeker")) areYouInterestedAPI = new AreYouInterestedAPI(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.MyViewHolder holder, int position) {
        PojoNotification obj = arrayList.get(position);
        SharedPreferences sharedPreferences = context.getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // Re-read on every bind, so a language change shows up on rows as they are next bound; a
        // missing flag means English.
        boolean isNPAvailable = sharedPreferences.getBoolean(GeneralUtils.NP_LANGUAGE, false);

        // Only the title differs between languages; date, address, work type (wrapped as "( x )")
        // and status are shown the same way in both branches.
        if (isNPAvailable) {
            holder.tvTitle.setText(obj.categoryInNepali);
            holder.tvDateTime.setText(obj.requestOn);
            holder.tvLocation.setText(obj.address);
            holder.tvWorkType.setText("( " + obj.workType + " )");
            holder.tvStatus.setText(obj.status);
        } else {
            holder.tvTitle.setText(obj.categoryInEnglish);
            holder.tvDateTime.setText(obj.requestOn);
            holder.tvLocation.setText(obj.address);
            holder.tvWorkType.setText("( " + obj.workType + " )");
            holder.tvStatus.setText(obj.status);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userType.equals("Seeker")){
                    // The dialog is skipped only when remarks is the literal text "null". Because
                    // the literal is the receiver, a real null reference does not throw here and
                    // still reaches showDialog.
                    if(!"null".equals(obj.remarks)){
                        // Inflating against the activity's content root, with attach set to false,
                        // gives the dialog view proper layout parameters without adding it to the
                        // screen.
                        ViewGroup viewGroup = v.getRootView().findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_remark, viewGroup, false);
                        new DialogBox(context).showDialog(dialogView, obj.remarks);
                    }
                } else {
                    Intent intent = new Intent(context, SurveyDataCustomerActivity.class);
                    // The survey screen receives the position captured when this row was bound,
                    // not a record id.
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            }
        });

        // A seekerInfo of the literal text "null" hides the more-info area; any other value,
        // including a real null reference, shows it.
        if("null".equals(obj.seekerInfo)){
            holder.container_more.setVisibility(View.GONE);
        } else holder.container_more.setVisibility(View.VISIBLE);
        holder.container_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup viewGroup = v.getRootView().findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_seeker_info, viewGroup, false);
                new DialogBox(context).showDialogSeekerInfo(dialogView, obj);
            }
        });

        holder.btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userType.equals("Seeker")){
                    // Seeker Yes sends "Accepted" for this record's id and passes the card
                    // container to the upload helper.
                    status = "Accepted";
                    areYouInterestedAPI.onUploadAreYouInterested(obj.id, status, holder.container);
                } else {
                    // Non-Seeker Yes opens billing info for this row's position, tagged with
                    // "from" = "customer".
                    Intent intent = new Intent(context, BillingInfoActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("from","customer");
                    context.startActivity(intent);
                }
            }
        });

        holder.btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userType.equals("Seeker")){
                    status = "Rejected";
                    areYouInterestedAPI.onUploadAreYouInterested(obj.id, status, holder.container);
                } else {
                    // Non-Seeker No opens the customer payment screen for the same row position.
                    Intent intent = new Intent(context, PaymentInfoCustomerActivity.class);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            }
        });

        holder.btnReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup viewGroup = v.getRootView().findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_customer_review, viewGroup, false);
                // The review dialog is keyed by assignId, not by the notification id used for the
                // Seeker uploads.
                new DialogBox(context).showDialogReview(dialogView,obj.assignId);
            }
        });

        // This runs after the seekerInfo check above, so for Seekers the more-info area ends up
        // hidden whatever seekerInfo holds, along with both code views.
        if (userType.equals("Seeker")) {
            holder.container_more.setVisibility(View.GONE);
            holder.tvHTCode.setVisibility(View.GONE);
            holder.tvTCode.setVisibility(View.GONE);
        } else {
            // Non-Seeker rows reuse the more-info area to show the code label and tcode, and reuse
            // the Yes/No prompt by swapping its question and both button labels for billing and
            // payment ones.
            holder.tvTCode.setText(obj.tcode);
            holder.tvMore.setText(R.string.code);
            holder.tvMore.setBackgroundResource(R.color.body_color);

            holder.container_status.setVisibility(View.VISIBLE);
            holder.tvAreYouInterested.setText(R.string.billingandpaymentinfo);
            holder.btnYes.setText(R.string.billinginfo);
            holder.btnNo.setText(R.string.paymentinfo);
            holder.btnYes.setBackgroundResource(R.color.body_color);
            holder.btnNo.setBackgroundResource(R.color.body_color);

            // The review button is shown only when status is exactly "Completed", and hidden again
            // when the holder is bound to another row. Status must be non-null here.
            if(obj.status.equals("Completed")){
                holder.btnReview.setVisibility(View.VISIBLE);
                holder.btnReview.setBackgroundResource(R.color.body_color);
            } else holder.btnReview.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row index, so a record's id changes whenever rows are inserted or
        // removed ahead of it.
        return position;
    }

    /**
     * Finds each view once per inflated row, so every bind only sets text, visibility and
     * listeners on cached references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvDateTime, tvLocation, tvMore, tvWorkType, tvStatus, tvHTCode, tvTCode, tvAreYouInterested;
        RelativeLayout container;
        Button btnYes, btnNo,btnReview;
        LinearLayout container_are_you_sure, container_status, container_more;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTCode = itemView.findViewById(R.id.tv_tcode);
            tvHTCode = itemView.findViewById(R.id.tvh_tcode);
            tvDateTime = itemView.findViewById(R.id.tv_datetime);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvAreYouInterested = itemView.findViewById(R.id.tv_are_you_interested);
            btnYes = itemView.findViewById(R.id.btn_yes);
            btnNo = itemView.findViewById(R.id.btn_no);
            btnReview = itemView.findViewById(R.id.btn_review);
            tvWorkType = itemView.findViewById(R.id.tv_work_type);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvMore = itemView.findViewById(R.id.tv_more);
            container = itemView.findViewById(R.id.container);
            container_are_you_sure = itemView.findViewById(R.id.container_are_you_sure);
            container_status = itemView.findViewById(R.id.container_status);
            container_more = itemView.findViewById(R.id.container_more);
        }
    }
}
