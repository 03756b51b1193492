/*
 * Shows the list of accepted jobs and offers a refresh action in the menu. onCreate binds the
 * views, sets the title from title() and configures the list, then calls loadJobs(), which gives
 * AcceptedJobAPI the activity and the three bound views. Both hooks are protected, so a subclass
 * can change the title or the loading call and keep this screen setup.
 */
package com.example.totalhomesolutions.Activity.AcceptedJob;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.totalhomesolutions.API.AcceptedJobAPI;
import com.example.totalhomesolutions.R;

public class AcceptedJobActivity extends AppCompatActivity {

    @BindView(R.id.rv)
    protected RecyclerView recyclerView;
    @BindView(R.id.pb)
    protected ProgressBar progressBar;
    @BindView(R.id.tv_msg_empty)
    protected TextView tvMsgEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accepted_job);
        // Must come before loadJobs(); until bind runs, the three view fields are null and would
        // be passed as null to AcceptedJobAPI.
        ButterKnife.bind(this);

        getSupportActionBar().setTitle(getString(title()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadJobs();
    }

    /**
     * Returns a string resource id, not text; onCreate turns it into text with getString.
     */
    protected int title() {
        return R.string.accepted_job;
    }

    /**
     * Runs once per activity instance from onCreate. A refresh reaches it again only through the
     * new instance that the refresh item starts.
     */
    protected void loadJobs() {
        new AcceptedJobAPI(this,recyclerView,progressBar,tvMsgEmpty).onUploadAPIAcceptedJob();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh,menu);
        MenuCompat.setGroupDividerEnabled(menu,true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case calls onBackPressed and then still returns the superclass result.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return super.onOptionsItemSelected(item);
            case R.id.refresh:
                // The intent is read before finish() so the same extras reach the new instance;
                // its onCreate then reloads the jobs from scratch.
                Intent intent=getIntent();
                finish();
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
