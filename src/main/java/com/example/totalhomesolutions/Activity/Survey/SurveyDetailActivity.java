/*
 * Lists the items of one survey. onCreate takes the list from the "arrayList" extra and gives it
 * to SurveyDetailAdapter through a vertical recycler view. The toolbar title comes from title(),
 * and FinalBillDetailActivity overrides it to reuse this screen for bill items.
 */
package com.example.totalhomesolutions.Activity.Survey;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.totalhomesolutions.Adapter.SurveyDetailAdapter;
import com.example.totalhomesolutions.Pojo.PojoSurveyItem;
import com.example.totalhomesolutions.R;

import java.util.ArrayList;

/**
 * The items of one survey, passed in the "arrayList" extra.
 */
public class SurveyDetailActivity extends AppCompatActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_detail);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle(getString(title()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The cast is unchecked. A missing extra gives null, which is passed on to the adapter
        // unchanged.
        ArrayList<PojoSurveyItem> arrayList = (ArrayList<PojoSurveyItem>) getIntent().getSerializableExtra("arrayList");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SurveyDetailAdapter(this, arrayList));
    }

    /**
     * Hook that supplies the title's string resource. onCreate reads it once, before the list is
     * set up.
     */
    protected int title() {
        return R.string.survey_detail;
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
