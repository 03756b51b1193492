/*
 * Shows a list of notifications. onCreateView inflates the layout, binds the list, progress bar
 * and empty-message views, sets the action bar title and a vertical linear layout, then gives
 * those three views and the activity to NotificationAPI. It starts one of two loads, chosen by the
 * user type stored in shared preferences.
 */
package com.example.totalhomesolutions.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.totalhomesolutions.API.NotificationAPI;
import com.example.totalhomesolutions.R;

import static android.content.Context.MODE_PRIVATE;
import static com.example.totalhomesolutions.Utils.GeneralUtils.SHARED_PREFERENCE;
import static com.example.totalhomesolutions.Utils.GeneralUtils.USER_TYPE;

public class NotificationFragment extends Fragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.tv_msg_empty)
    TextView tvMsgEmpty;

    /**
     * Assigned in onCreateView and read there only for USER_TYPE.
     */
    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_notification_fragment, container, false);
        // Must run before recyclerView, progressBar and tvMsgEmpty are used below, since they are
        // null until bound.
        ButterKnife.bind(this, v);

        /*SETTING TITLE TO ACTIONBAR*/
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Requires the host to be an AppCompatActivity with a support action bar; otherwise the
        // cast or the setTitle call fails.
        activity.getSupportActionBar().setTitle(R.string.notification);


        /*SETTING RECYCLER VIEW*/
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        final NotificationAPI API = new NotificationAPI(getActivity(), recyclerView, progressBar, tvMsgEmpty);
        sharedPreferences = getActivity().getSharedPreferences(SHARED_PREFERENCE, MODE_PRIVATE);
        // Falls back to an empty string when no user type was saved, so the equals check below
        // never sees null.
        String userType = sharedPreferences.getString(USER_TYPE, "");
        // Exact, case-sensitive match: only "Seeker" loads seeker notifications, and any other
        // value, including the empty default or "seeker", loads customer notifications.
        if (userType.equals("Seeker")) {
            API.uploadSeekerNotification();
        } else {
            API.uploadCustomerNotification();
        }
        return v;
    }
}
