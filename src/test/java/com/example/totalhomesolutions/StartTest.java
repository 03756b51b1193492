/*
 * Starts the app from its launcher intent under Robolectric and checks where the splash screen
 * leads. A fresh install goes to login, and so do remembered credentials the backend refuses or
 * cannot be reached for; accepted ones open the dashboard. remember must write the flag and
 * credentials to shared preferences before startFromLauncher builds the splash.
 */
package com.example.totalhomesolutions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.totalhomesolutions.Activity.DashBoard.DashBoardActivity;
import com.example.totalhomesolutions.Activity.Login.Login;
import com.example.totalhomesolutions.Activity.SplashScreen;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start, from the launcher activity. */
public class StartTest extends AppTest {

    /**
     * Checks that the launcher intent targets SplashScreen and builds the splash with it. The main
     * looper is then advanced by three seconds so the splash's delayed step runs before the next
     * screen is read.
     */
    private void startFromLauncher() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * apply writes to disk in the background, but the in-memory preferences hold the values at
     * once.
     */
    private void remember(String email, String password) {
        app().getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putBoolean(GeneralUtils.CHECK_BOX, true)
                .putString(GeneralUtils.USERNAME, email)
                .putString(GeneralUtils.PASSWORD, password).apply();
    }

    @Test
    public void newInstallOpensLoginAfterSplash() {
        startFromLauncher();
        next(Login.class);
    }

    @Test
    public void rememberedLoginOpensDashboard() {
        remember("customer@example.com", "customer123");
        startFromLauncher();
        next(DashBoardActivity.class);
        // A successful remembered login stores the user type from the backend's answer.
        assertEquals("Customer(Individual)", app().getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE)
                .getString(GeneralUtils.USER_TYPE, ""));
    }

    @Test
    public void refusedRememberedLoginOpensLogin() {
        // The stored password no longer matches, so the backend refuses the remembered login.
        remember("customer@example.com", "changed");
        startFromLauncher();
        next(Login.class);
    }

    @Test
    public void rememberedLoginWithTheBackendDownOpensLogin() {
        remember("customer@example.com", "customer123");
        // With the backend unreachable, the splash falls back to login and shows the send-failure
        // toast.
        backendDown();
        startFromLauncher();
        next(Login.class);
        waitForToast("Unable to send data to server");
    }
}
