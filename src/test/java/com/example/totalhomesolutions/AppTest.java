package com.example.totalhomesolutions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import butterknife.internal.DebouncingOnClickListener;

import com.example.totalhomesolutions.API.LoginAPI;
import com.example.totalhomesolutions.Activity.Bill.Bill;
import com.example.totalhomesolutions.Activity.DashBoard.DashBoardActivity;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: runs the backend stand-in in-process on a free port, points the app's
 * "main.url" setting at it before GeneralUtils is read, and puts it back to its seed data before
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static Backend backend;
    /** Whether a test took the backend down; the next test starts it again. */
    static boolean down;

    static {
        try {
            backend = Backend.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("main.url", backend.url());
    }

    @Before
    public void resetBackend() throws IOException {
        if (down) {
            backend = Backend.start(URI.create(System.getProperty("main.url")).getPort());
            down = false;
        }
        backend.reset();
    }

    /** The backend stops, as on a network failure: each request fails at once. */
    protected static void backendDown() {
        backend.stop();
        down = true;
    }

    /**
     * ButterKnife ignores taps until its main-looper runnable turns them on again; a test that
     * stopped before that runnable ran would leave them off for the next test.
     */
    @Before
    public void enableTaps() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while Volley's threads talk to the backend. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; the main looper then runs, which also lets ButterKnife take the next tap. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(String message) {
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen says that it could not load, and its progress bar is gone. */
    protected static void cannotLoad(Activity screen) {
        waitForToast("Unable to fetch data from server");
        ShadowToast.reset();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.pb).getVisibility());
    }

    /** Waits for the list's row at pos, lays the list out and returns that row. */
    protected static View row(RecyclerView rv, int pos) {
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Waits for the next activity the app starts, checks its class and brings it up. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Logs in as SplashScreen does for a remembered login, and opens the dashboard it starts. */
    protected static DashBoardActivity login(String email, String password) {
        new LoginAPI(app(), app().getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE),
                new LinearLayout(app())).uploadLoginAlready(email, password);
        return next(DashBoardActivity.class);
    }

    /** The camera app's part: it writes the photo where Bill asked; then the upload. */
    protected static void takePhotoAndUpload(Bill bill) throws Exception {
        click(bill.findViewById(R.id.iv_camera));
        Intent camera = shadowOf(app()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(photo.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        bill.findViewById(R.id.fab).performClick();
    }

    protected static void addRow(Bill bill, String particular, String quantity, String rate) {
        ((EditText) bill.findViewById(R.id.et_particular)).setText(particular);
        ((EditText) bill.findViewById(R.id.et_quantity)).setText(quantity);
        ((EditText) bill.findViewById(R.id.et_rate)).setText(rate);
        click(bill.findViewById(R.id.btn_done));
    }
}
