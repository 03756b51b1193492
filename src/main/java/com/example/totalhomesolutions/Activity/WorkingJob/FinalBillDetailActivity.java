package com.example.totalhomesolutions.Activity.WorkingJob;

import com.example.totalhomesolutions.Activity.Survey.SurveyDetailActivity;
import com.example.totalhomesolutions.R;

/**
 * The items of a final bill, passed in the "arrayList" extra; shown like a survey's items.
 */
public class FinalBillDetailActivity extends SurveyDetailActivity {

    @Override
    protected int title() {
        return R.string.bill_detail;
    }
}
