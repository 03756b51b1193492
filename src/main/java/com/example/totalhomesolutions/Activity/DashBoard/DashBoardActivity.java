/*
 * Hosts four fragments in frame_container, swapped by the bottom navigation. The options menu is
 * added only for users whose stored type is "Seeker". onCreate wires the navigation listener and
 * shows HomeFragment on a fresh start; after re-creation, the fragment manager restores the
 * fragment it had. Each permission result is passed on to every attached fragment. The seeker menu
 * opens AcceptedJobActivity or WorkingJobActivity.
 */
package com.example.totalhomesolutions.Activity.DashBoard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.totalhomesolutions.Activity.AcceptedJob.AcceptedJobActivity;
import com.example.totalhomesolutions.Activity.WorkingJob.WorkingJobActivity;
import com.example.totalhomesolutions.Fragments.HomeFragment;
import com.example.totalhomesolutions.Fragments.InfoFragment;
import com.example.totalhomesolutions.Fragments.NotificationFragment;
import com.example.totalhomesolutions.Fragments.ProfileFragment;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The screen after login: the bottom navigation switches between home, notification, profile and
 * info. A "Seeker" also gets a menu to the accepted and the working jobs.
 */
public class DashBoardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_nav);
        // Each tap builds a new fragment, so returning to a tab starts that screen afresh instead
        // of reusing the old instance.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        showFragment(new HomeFragment());
                        return true;
                    case R.id.notification:
                        showFragment(new NotificationFragment());
                        return true;
                    case R.id.profile:
                        showFragment(new ProfileFragment());
                        return true;
                    case R.id.info:
                        showFragment(new InfoFragment());
                        return true;
                }
                // false tells the view not to mark the item as selected, for any id outside the
                // four handled above.
                return false;
            }
        });
        // Only on a first start; with saved state, the fragment manager brings back the fragment
        // that was shown, so the restored tab is kept.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes the fragment already in the container, so one is shown at a time; commit
        // schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The fragments ask for permissions through this activity, so their results are handed on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment gets every result, so each fragment must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The comparison is case-sensitive; any other value, or no stored type, leaves the menu
        // empty.
        String userType = getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, MODE_PRIVATE).getString(GeneralUtils.USER_TYPE, "");
        if (userType.equals("Seeker")) {
            getMenuInflater().inflate(R.menu.seeker, menu);
        }
        // true shows the menu even when nothing was inflated into it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.accepted_job:
                startActivity(new Intent(this, AcceptedJobActivity.class));
                return true;
            case R.id.working_job:
                startActivity(new Intent(this, WorkingJobActivity.class));
                return true;
            default:
                // Other items, such as the up button, go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
