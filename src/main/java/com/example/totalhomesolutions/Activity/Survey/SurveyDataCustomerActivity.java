/*
 * Sets up a vertical list for surveys and a horizontal strip for photos, then reads the "position"
 * extra. CustomerSurveyDataAPI is then given both lists, the progress bar and the empty message to
 * fill. The action bar's up arrow goes back through onBackPressed.
 */
package com.example.totalhomesolutions.Activity.Survey;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.totalhomesolutions.API.CustomerSurveyDataAPI;
import com.example.totalhomesolutions.R;

/**
 * The surveys and survey photos of the customer's request at the "position" extra (its place in
 * the customer notification list).
 */
public class SurveyDataCustomerActivity extends AppCompatActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.rv_images)
    RecyclerView recyclerViewImages;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.tv_msg_empty)
    TextView tvMsgEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_data_customer);
        ButterKnife.bind(this);

        // getSupportActionBar needs a theme that provides an action bar.
        getSupportActionBar().setTitle(getString(R.string.survey));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Defaults to 0, the first entry, when the extra is absent.
        int position = getIntent().getIntExtra("position", 0);
        // Called last, after both layout managers are set, because a RecyclerView shows no rows
        // without one.
        new CustomerSurveyDataAPI(this).onDownload(position, recyclerView, recyclerViewImages, progressBar, tvMsgEmpty);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
