/*
 * Opens the final-bill list. onCreate binds the list, the progress bar and the empty-message view.
 * It then picks one FinalBillAPI call according to the "from" extra and passes it the "position"
 * value together with those views to fill.
 */
package com.example.totalhomesolutions.Activity.WorkingJob;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.totalhomesolutions.API.FinalBillAPI;
import com.example.totalhomesolutions.R;

/**
 * The final bills of a work. The "position" extra is the request's place in the customer
 * notification list when "from" is "customer", and the assignment id when "from" is "seeker".
 */
public class BillingInfoActivity extends AppCompatActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.tv_msg_empty)
    TextView tvMsgEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_info);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle(getString(R.string.billinginfo));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra gives 0, and that 0 is still sent to the API.
        int position = getIntent().getIntExtra("position", 0);
        // Calling equals on the constant avoids a NullPointerException when "from" is absent. Any
        // value other than "seeker", including a missing one, takes the customer path.
        if ("seeker".equals(getIntent().getStringExtra("from"))) {
            new FinalBillAPI(this).onDownloadSeeker(position, recyclerView, progressBar, tvMsgEmpty);
        } else {
            new FinalBillAPI(this).onDownload(position, recyclerView, progressBar, tvMsgEmpty);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
