/*
 * Tests the Login screen against the in-process backend. One test logs in and checks what is kept
 * in shared preferences and in DBHelper's user table; others check that a refused login, an
 * unreachable backend and empty fields each leave the user on the screen. Further tests follow the
 * forgotten-password link to the backend's page, the permission and location-settings flow when
 * location is off, and a location update reaching the activity's private fields. openLogin grants
 * the location permission before building the screen, except in the test about location being off.
 */
package com.example.totalhomesolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.totalhomesolutions.Activity.DashBoard.DashBoardActivity;
import com.example.totalhomesolutions.Activity.ForgetPasswordActivity;
import com.example.totalhomesolutions.Activity.Login.Login;
import com.example.totalhomesolutions.GPS.LocationTracking;
import com.example.totalhomesolutions.Helper.DBHelper;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Log in, the forgotten password and the location, from the Login screen. */
public class LoginTest extends UiSteps {

    /** Login asks for the location permission; the user has given it. */
    private static Login openLogin() {
        // The grant comes before setup, which runs onCreate through onResume, so the permission
        // check there already passes.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

    @Test
    public void loginOpensDashboardAndRemembersTheUser() {
        Login login = openLogin();
        type(login.getWindow().getDecorView(), R.id.et_email, "seeker@example.com");
        type(login.getWindow().getDecorView(), R.id.et_password, "seeker123");
        // Remember me decides whether the email and password are kept in preferences.
        click(login, R.id.cb_remember_me);
        click(login, R.id.btn_login);

        // next waits until the dashboard is started, and only then is the login screen finishing.
        next(DashBoardActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(View.GONE, login.findViewById(R.id.pb).getVisibility());
        assertEquals("Seeker", prefs().getString(GeneralUtils.USER_TYPE, ""));
        assertTrue(prefs().getBoolean(GeneralUtils.CHECK_BOX, false));
        assertEquals("seeker@example.com", prefs().getString(GeneralUtils.USERNAME, ""));
        assertEquals("seeker123", prefs().getString(GeneralUtils.PASSWORD, ""));
        // try-with-resources closes the cursor. moveToLast picks the newest user row, whose
        // password is not stored in the typed form.
        try (Cursor user = new DBHelper(app()).getUserData()) {
            assertTrue(user.moveToLast());
            assertEquals("seeker@example.com", user.getString(user.getColumnIndex(DBHelper.EMAIL)));
            assertNotEquals("seeker123", user.getString(user.getColumnIndex(DBHelper.PASSWORD)));
        }
    }

    @Test
    public void refusedLoginShowsTheServersMessageInARedSnackbar() {
        Login login = openLogin();
        type(login.getWindow().getDecorView(), R.id.et_email, "customer@example.com");
        type(login.getWindow().getDecorView(), R.id.et_password, "wrong");
        // The tap is not followed by idling the main looper, so the progress bar is still visible
        // while the request is in flight.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.pb).getVisibility());

        // The snackbar's text view joins the activity's hierarchy only once it is shown, so the
        // test waits for it.
        waitUntil(() -> login.findViewById(R.id.snackbar_text) != null);
        TextView message = login.findViewById(R.id.snackbar_text);
        assertEquals("Invalid email or password", message.getText().toString());
        // The text view's grandparent is the snackbar's bar, whose background is a plain colour
        // drawable.
        View bar = (View) message.getParent().getParent();
        assertEquals(login.getColor(R.color.red), ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(View.GONE, login.findViewById(R.id.pb).getVisibility());
        assertFalse(login.isFinishing());
        // A refused login starts no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aLoginThatCannotReachTheBackendSaysSo() {
        Login login = openLogin();
        type(login.getWindow().getDecorView(), R.id.et_email, "customer@example.com");
        type(login.getWindow().getDecorView(), R.id.et_password, "customer123");
        // The backend stops after typing and before the tap, so only the login request fails.
        backendDown();
        login.findViewById(R.id.btn_login).performClick();

        waitUntil(() -> login.findViewById(R.id.snackbar_text) != null);
        assertEquals("Unable to send data to server", text(login.getWindow().getDecorView(), R.id.snackbar_text));
        assertEquals(View.GONE, login.findViewById(R.id.pb).getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyFieldShowsItsErrorAndSendsNothing() {
        Login login = openLogin();
        EditText email = login.findViewById(R.id.et_email);
        EditText password = login.findViewById(R.id.et_password);
        // With both fields empty, only the email error is set; the password is not checked yet.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.enter_email), String.valueOf(email.getError()));
        assertNull(password.getError());

        email.setText("customer@example.com");
        // A password of spaces counts as empty.
        password.setText("   ");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.enter_password), String.valueOf(password.getError()));
        assertEquals(View.GONE, login.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void forgottenPasswordLinkLoadsTheBackendsPage() throws Exception {
        click(openLogin(), R.id.tv_forget_password);
        ForgetPasswordActivity page = next(ForgetPasswordActivity.class);
        WebView webView = page.findViewById(R.id.wv);
        // The WebView loads the backend's forgotten-password URL, which comes from the main.url
        // setting.
        assertEquals(GeneralUtils.FORGET_PASSWORD, shadowOf(webView).getLastLoadedUrl());

        // The same URL is fetched directly to check that the backend serves an HTML form with an
        // Email field.
        HttpURLConnection connection = (HttpURLConnection) new URL(GeneralUtils.FORGET_PASSWORD).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("name=\"Email\""));
        }
    }

    @Test
    public void withLocationOffTheDialogOpensLocationSettings() {
        // Location is switched off, and the permission is not granted before the screen is built.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Without the permission, Login asks for it, which Robolectric records as a started
        // activity. No dialog is shown yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app()).getNextStartedActivity().getAction());
        assertNull(ShadowDialog.getLatestDialog());
        // The user gives the permission: the result reaches LocationTracking, which checks the location.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result is delivered as the framework would deliver it after the user agrees.
        login.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With location still off, the dialog asks for it to be enabled.
        assertTrue(shows(dialog.getWindow().getDecorView(), app().getString(R.string.enable_location)));
        // Yes opens the system location settings and closes the dialog.
        click(dialog.findViewById(R.id.btn_yes));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLocationUpdateReachesTheScreen() throws Exception {
        Login login = openLogin();
        // The tracking object and the coordinates are private, so they are read by reflection.
        LocationTracking tracking = (LocationTracking) field(login, "locationTracking");
        Location at = new Location("fused");
        at.setLatitude(27.7172);
        at.setLongitude(85.324);
        tracking.onLocationChanged(at);
        // The update is copied unchanged, so a delta of 0 asks for exact equality.
        assertEquals(27.7172, (double) field(login, "lat"), 0);
        assertEquals(85.324, (double) field(login, "lng"), 0);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class's own fields, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
