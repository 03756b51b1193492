/*
 * Builds the survey screen for one job. onCreate binds the views and reads the job id from
 * preferences. It reads the completion flag from the intent and hands both lists, the progress bar
 * and the flag to SurveyDataSeekerAPI, which fills them. The new-survey button sends that same
 * captured id to Bill, so the download and any new survey refer to one job.
 */
package com.example.totalhomesolutions.Activity.Survey;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.totalhomesolutions.API.SurveyDataSeekerAPI;
import com.example.totalhomesolutions.Activity.Bill.Bill;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;

/**
 * Shows the surveys and survey photos of one working job. The job id comes from preferences
 * (SURVEY_DATA_SEEKER_ID), since Bill returns here without extras. While the job is not completed,
 * a new survey can be made in Bill.
 */
public class SurveyDataSeekerActivity extends AppCompatActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.rv_image)
    RecyclerView recyclerViewImage;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.btn_new_survey)
    Button btnNewSurvey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_data_seeker);
        // Binding must come first, because every view field stays null until it runs.
        ButterKnife.bind(this);

        getSupportActionBar().setTitle(getString(R.string.seeker_surveys));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // If the key was never written, this is 0, and that 0 goes both to the download and to
        // Bill.
        final int id = getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, MODE_PRIVATE).getInt(GeneralUtils.SURVEY_DATA_SEEKER_ID, 0);
        // A missing extra counts as not completed, which leaves the new-survey button active.
        boolean isCompleted = getIntent().getBooleanExtra("isCompleted", false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The photo strip scrolls sideways, while the survey list scrolls down.
        recyclerViewImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new SurveyDataSeekerAPI(this).onDownload(id, recyclerView, recyclerViewImage, progressBar, isCompleted);

        if (isCompleted) {
            btnNewSurvey.setVisibility(View.GONE);
        } else {
            btnNewSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SurveyDataSeekerActivity.this, Bill.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Home triggers back navigation and still falls through to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
