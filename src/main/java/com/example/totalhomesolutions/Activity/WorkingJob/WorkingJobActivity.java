package com.example.totalhomesolutions.Activity.WorkingJob;

import com.example.totalhomesolutions.API.WorkingJobAPI;
import com.example.totalhomesolutions.Activity.AcceptedJob.AcceptedJobActivity;
import com.example.totalhomesolutions.R;

/**
 * Screen listing the seeker's working jobs: the accepted-jobs screen, loaded through WorkingJobAPI.
 */
public class WorkingJobActivity extends AcceptedJobActivity {

    @Override
    protected int title() {
        return R.string.working_job;
    }

    @Override
    protected void loadJobs() {
        new WorkingJobAPI(this, recyclerView, progressBar, tvMsgEmpty).onUploadWorkingJob();
    }
}
