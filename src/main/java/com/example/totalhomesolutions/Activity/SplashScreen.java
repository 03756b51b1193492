/*
 * Plays a splash animation and, three seconds later, either signs in again with stored credentials
 * or opens the Login screen. The delayed task reads the remember flag from the shared preferences.
 * When it is set, the stored username and password go to LoginAPI, which also receives the
 * preferences and the container view. The handler is kept in a field so onDestroy can cancel the
 * pending task.
 */
package com.example.totalhomesolutions.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.totalhomesolutions.API.LoginAPI;
import com.example.totalhomesolutions.Activity.Login.Login;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;

public class SplashScreen extends AppCompatActivity {

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.iv)
    ImageView imageView;

    Animation animation;
    /**
     * Kept as a field so onDestroy can reach the callback posted on it.
     */
    Handler handler;

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);

        sharedPreferences = getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, MODE_PRIVATE);

        animation = AnimationUtils.loadAnimation(this, R.anim.splash_screen);
        imageView.startAnimation(animation);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Missing keys fall back to false and empty strings, so the Login branch runs when
                // nothing is stored.
                boolean checkbox = sharedPreferences.getBoolean(GeneralUtils.CHECK_BOX, false);
                if (checkbox) {
                    String username = sharedPreferences.getString(GeneralUtils.USERNAME, "");
                    String password = sharedPreferences.getString(GeneralUtils.PASSWORD, "");
                    LoginAPI api = new LoginAPI(getApplicationContext(), sharedPreferences, container);
                    // Only the Login branch calls finish() here.
                    api.uploadLoginAlready(username, password);
                } else {
                    Intent intent = new Intent(getApplicationContext(), Login.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the 3 seconds are up cancels the pending start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
