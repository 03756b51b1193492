/*
 * Collects a service post made of a description, a local address, one or more picked
 * sub-categories and, for users other than "Seeker", a repair or installation work type, then
 * uploads it through PostAPI and closes three seconds later. onCreate reads the user type and
 * intent extras and clears the sub-category table. Tapping the category label opens a dialog whose
 * list SubCategoryAPI fills from the database or the network. getSelectedSubCategory receives the
 * picked names and ids, the dialog's OK button joins them into selString and selInt, and
 * applyClicked checks the fields and sends selInt with catId.
 */
package com.example.totalhomesolutions.Activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.totalhomesolutions.API.PostAPI;
import com.example.totalhomesolutions.API.SubCategoryAPI;
import com.example.totalhomesolutions.GPS.LocationTracking;
import com.example.totalhomesolutions.Helper.DBHelper;
import com.example.totalhomesolutions.MVP.Presenter;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ApplyActivity extends AppCompatActivity {

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tv_job_cat)
    TextView tvJobCategory;
    @BindView(R.id.heading)
    TextView tvHeading;
    @BindView(R.id.description)
    EditText etDescription;
    @BindView(R.id.tv_cat)
    TextView tvCategory;
    @BindView(R.id.et_local_address)
    EditText etLocalAddress;
    @BindView(R.id.iv)
    ImageView imageView;
    @BindView(R.id.rg)
    RadioGroup radioGroup;
    @BindView(R.id.apply)
    Button btnApply;

    /**
     * position is handed to SubCategoryAPI when the dialog opens and catId is sent with the
     * upload; both default to 0 when the intent lacks them.
     */
    int position, catId;
    /**
     * Written only through getLatLng; in this class they are only logged after a post.
     */
    double lat, lng;
    String heading, description, userType;
    /**
     * selectedString and selectedInt are running joins that end in a separator, and selString and
     * selInt are the same joins with it stripped. A non-empty selInt is what lets applyClicked
     * upload.
     */
    String selectedString = "", selString = "", selectedInt = "", selInt = "";
    /**
     * Seekers never see the radio group, so for them this stays "Repair", and the seeker upload
     * does not send it.
     */
    String workType = "Repair";

    DBHelper dbHelper;
    LocationTracking locationTracking;
    SharedPreferences sharedPreferences;

    /**
     * These are parallel lists: index i of selectedIntList holds the id joined for the name at
     * index i of selectedList.
     */
    ArrayList<String> selectedList, selectedIntList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeker_apply);
        ButterKnife.bind(this);

        dbHelper = new DBHelper(this);
        sharedPreferences = getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, MODE_PRIVATE);
        userType = sharedPreferences.getString(GeneralUtils.USER_TYPE, "");
        Presenter presenter = new Presenter(this);
        getSupportActionBar().setTitle(presenter.checkUser(userType));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        position = getIntent().getIntExtra("position", 0);
        catId = getIntent().getIntExtra("catId", 0);
        String imagePath = getIntent().getStringExtra("imagePath");
        Picasso.with(this).load(imagePath).resize(120, 60).into(imageView);
        heading = getIntent().getStringExtra("heading");
        tvHeading.setText(heading);

        // Must run after userType is read above, since it decides whether the radio group is
        // shown.
        onCheckUserType();

        // Runs before any dialog can open, so the first isSubCategoryTableEmpty check in
        // onFetchSubCategoryList sees the table as this call leaves it.
        dbHelper.clearSubCategoryTable();

        locationTracking = new LocationTracking(this);
        locationTracking.getLocation();

    }

    public void getLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so LocationTracking can act on the user's answer to its permission request.
        locationTracking.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the activity is torn down.
        locationTracking.stopLocationUpdates();
        super.onDestroy();
    }

    private void onCheckUserType() {
        // Any user type other than "Seeker", including the empty default when none is stored, gets
        // the work-type choice.
        if (!userType.equals("Seeker")) {
            radioGroup.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.apply)
    public void applyClicked() {
        description = etDescription.getText().toString();
        // The checks run in order and only the first failure is flagged: an empty address, then a
        // description shorter than five characters ("abcd" fails, "abcde" passes), then no
        // confirmed sub-category.
        if (etLocalAddress.getText().toString().isEmpty()) {
            etLocalAddress.setError(getString(R.string.invalid_location));
        } else if (description.length() < 5) {
            etDescription.setError(getString(R.string.invalid_description));
        } else if (!selInt.isEmpty()) {
            if (!userType.equals("Seeker")) {
                PostAPI postAPI = new PostAPI(ApplyActivity.this);
                postAPI.uploadCustomerPost(catId, selInt, description, workType, etLocalAddress.getText().toString());
            } else {
                PostAPI postAPI = new PostAPI(ApplyActivity.this);
                postAPI.uploadSeekerPost(catId, selInt, description, etLocalAddress.getText().toString());
            }
            // The snackbar and the scheduled finish follow straight after the upload call, without
            // reading any result from PostAPI. Disabling the button keeps a second tap from
            // sending the post again during the three seconds.
            btnApply.setClickable(false);
            Log.i("successTagL", lat + ",," + lng);
            final Snackbar snackbar = Snackbar.make(container, getString(R.string.successfully_post), Snackbar.LENGTH_LONG);
            View view = snackbar.getView();
            // Recentres the snackbar and restyles its text as green bold on white.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            TextView snackbarText = view.findViewById(R.id.snackbar_text);
            snackbarText.setTextColor(getResources().getColor(R.color.green));
            snackbarText.setGravity(Gravity.CENTER);
            snackbarText.setTypeface(Typeface.DEFAULT_BOLD);
            view.setBackgroundColor(Color.WHITE);
            snackbar.show();
            Handler handler = new Handler();
            // Closes the screen after 3000 ms, while the long snackbar is still showing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);

        } else {
            // Reached when selInt is empty, meaning OK was never pressed or was pressed with
            // nothing picked.
            tvCategory.setText("Please select work type.");
            tvCategory.setTextColor(Color.RED);
            tvCategory.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @OnClick(R.id.tv_job_cat)
    public void titleClicked(View view) {
        showJobCategory();
        // Resets the running joins so the next OK rebuilds them from scratch; without this,
        // picking "C" after an earlier "A" and "B" would show "A, B, C". selString and selInt keep
        // the last confirmed values until OK is pressed again, so Cancel leaves the old selection
        // in place.
        if (selectedIntList != null) {
            selectedInt = "";
        }
        if (selectedList != null) {
            selectedString = "";
        }
    }

    public void showJobCategory() {
        View jobCatView = LayoutInflater.from(this).inflate(R.layout.dialog_job_category, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(jobCatView);
        final SwipeRefreshLayout swipeRefreshLayout = jobCatView.findViewById(R.id.srl);
        final ProgressBar progressBar = jobCatView.findViewById(R.id.pb);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Touches outside the dialog don't dismiss it; it closes through OK, Cancel or the back
        // key.
        alertDialog.setCanceledOnTouchOutside(false);
        ButterKnife.bind(jobCatView);

        RecyclerView recyclerView = jobCatView.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // position selects which sub-categories SubCategoryAPI loads into this dialog's list and
        // progress bar.
        final SubCategoryAPI subCategoryAPI = new SubCategoryAPI(this, recyclerView, position, progressBar);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once rather than when the download ends.
                subCategoryAPI.onDownloadSubCategory();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        onFetchSubCategoryList(subCategoryAPI, progressBar);

        jobCatView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedIntList must be at least as long as selectedList, or get(i) throws. An
                // empty list clears the selection.
                if (selectedList != null) {
                    selString = "";
                    selInt = "";
                    // selString and selInt are recomputed on every pass and only the last result
                    // counts; for ids "3" and "7", selectedInt grows to "3,7," and selInt becomes
                    // "3,7".
                    for (int i = 0; i < selectedList.size(); i++) {
                        selectedString = selectedString + selectedList.get(i) + ", ";
                        // The regex drops only the separator at the very end and leaves the inner
                        // ones.
                        selString = selectedString.replaceAll(", $", "");
                        selectedInt = selectedInt + selectedIntList.get(i) + ",";
                        selInt = selectedInt.replaceAll(",$", "");

                    }
                    tvCategory.setText(selString);
                    tvCategory.setTextColor(Color.WHITE);
                    tvCategory.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // Also dismisses when no list was ever delivered, in which case the previous
                // selection is kept.
                alertDialog.dismiss();
            }
        });
        jobCatView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private void onFetchSubCategoryList(SubCategoryAPI subCategoryAPI, ProgressBar progressBar) {
        // The network is checked first, so when offline the cached table isn't read either; the
        // list stays empty and its progress bar is hidden.
        if (GeneralUtils.isNetworkAvailable(this)) {
            // Uses cached rows when the table has any, otherwise downloads.
            if (!dbHelper.isSubCategoryTableEmpty()) {
                subCategoryAPI.getSubCategoryFromDB();
            } else {
                subCategoryAPI.onDownloadSubCategory();
            }
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this, "Sorry! Internet unavailable", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.rb_repair, R.id.rb_install})
    void onRadioButtonClick(RadioButton radioButton) {
        boolean checked = radioButton.isChecked();

        switch (radioButton.getId()) {
            case R.id.rb_repair:
                // Both buttons share this handler; workType changes only for the button that ends
                // up checked.
                if (checked) {
                    workType = "Repair";
                }
                break;
            case R.id.rb_install:
                if (checked) {
                    workType = "Installation";
                }
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    public void getSelectedSubCategory(ArrayList<String> selectedList, ArrayList<String> selectedIntList) {
        // The references are stored as given and are read only when the dialog's OK button is
        // pressed.
        this.selectedList = selectedList;
        this.selectedIntList = selectedIntList;
    }


}
