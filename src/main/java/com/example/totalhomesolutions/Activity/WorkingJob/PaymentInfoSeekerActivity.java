package com.example.totalhomesolutions.Activity.WorkingJob;

import com.example.totalhomesolutions.API.PaymentInfoSeekerAPI;

/**
 * Lists the payments of the working job given by the "id" extra, on the customer's payment screen.
 */
public class PaymentInfoSeekerActivity extends PaymentInfoCustomerActivity {

    @Override
    protected void loadPayments() {
        new PaymentInfoSeekerAPI(this, recyclerView, progressBar).onDownload(getIntent().getIntExtra("id", 0));
    }
}
