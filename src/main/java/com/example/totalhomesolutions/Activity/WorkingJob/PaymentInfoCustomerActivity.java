/*
 * Shows a payment list. onCreate binds the list and the progress bar, sets the layout manager, and
 * only then calls loadPayments, so an override can rely on both views. Here the "position" extra
 * goes to PaymentInfoAPI, while PaymentInfoSeekerActivity overrides the hook to use another API
 * and extra.
 */
package com.example.totalhomesolutions.Activity.WorkingJob;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.totalhomesolutions.API.PaymentInfoAPI;
import com.example.totalhomesolutions.R;

/**
 * The payments of the customer's request at the "position" extra (its place in the customer
 * notification list).
 */
public class PaymentInfoCustomerActivity extends AppCompatActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.pb)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_info);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle(getString(R.string.paymentinfo));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadPayments();
    }

    /**
     * This overridable hook runs once from onCreate, after binding.
     */
    protected void loadPayments() {
        // If the extra is missing, 0 is sent.
        new PaymentInfoAPI(this, recyclerView, progressBar).onDownload(getIntent().getIntExtra("position", 0));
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
