/*
 * Drives the customer's side of the app through Robolectric against the backend that AppTest
 * resets to seed data before each test. Most tests log in, open the requests list on the
 * dashboard, tap a row or one of its buttons, follow the activity the app starts through next, and
 * read texts from rows that row has laid out. The tests depend on seed requests A–E keeping
 * positions 0–4. A change made by a tap, such as a survey answer, is checked by opening the same
 * row again. Each reopening starts a fresh screen that loads from the backend.
 */
package com.example.totalhomesolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.example.totalhomesolutions.Activity.Bill.Bill;
import com.example.totalhomesolutions.Activity.DashBoard.DashBoardActivity;
import com.example.totalhomesolutions.Activity.Survey.SurveyDataCustomerActivity;
import com.example.totalhomesolutions.Activity.Survey.SurveyDataSeekerActivity;
import com.example.totalhomesolutions.Activity.Survey.SurveyDetailActivity;
import com.example.totalhomesolutions.Activity.WorkingJob.BillingInfoActivity;
import com.example.totalhomesolutions.Activity.WorkingJob.FinalBillDetailActivity;
import com.example.totalhomesolutions.Activity.WorkingJob.PaymentInfoCustomerActivity;
import com.example.totalhomesolutions.Activity.WorkingJob.WorkingJobActivity;
import com.example.totalhomesolutions.Adapter.NotificationAdapter;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The customer's requests (seed rows A–E at positions 0–4), their surveys, bills, payments and
 * review.
 */
public class CustomerWorkTest extends AppTest {

    /** Customer login → bottom nav "notification" → the laid-out list of requests. */
    private static RecyclerView requests(String email, String password) {
        // login returns only after the dashboard started by the remembered-login path is set up,
        // so the nav item below already exists.
        DashBoardActivity dashboard = login(email, password);
        dashboard.findViewById(R.id.notification).performClick();
        // performClick only posts work to the main looper; idling it here lets the tab switch
        // happen before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The list may still have no adapter at this point; callers reach its rows through row,
        // which waits for the data.
        return dashboard.findViewById(R.id.rv);
    }

    private static RecyclerView requests() {
        // The seeded customer account that owns requests A–E.
        return requests("customer@example.com", "customer123");
    }

    /**
     * Every screen used here keeps its list under R.id.rv; nothing waits here, so the adapter can
     * still be null until row is called.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv);
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /** Status and tracking code of each request; the worker and token once one took it. */
    @Test
    public void requestsShowStatusTrackingCodeAndWorker() {
        RecyclerView rv = requests();
        // Request A is still Pending, so no worker is attached and the container that would open
        // the worker's details stays hidden.
        View a = row(rv, 0);
        assertEquals("Plumbing", text(a, R.id.tv_title));
        assertEquals("Pending", text(a, R.id.tv_status));
        assertEquals("THS-1001", text(a, R.id.tv_tcode));
        assertEquals(View.GONE, visibility(a, R.id.container_more));

        View b = row(rv, 1);
        assertEquals("Accepted", text(b, R.id.tv_status));
        assertEquals("THS-1002", text(b, R.id.tv_tcode));
        // Request B has been accepted, so its container opens a dialog. The dialog's views live in
        // its own window and are read through its decor view.
        b.findViewById(R.id.container_more).performClick();
        // getLatestDialog gives the most recent dialog created, so this relies on nothing else
        // opening one after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ram Thapa", text(dialog.getWindow().getDecorView(), R.id.tv_full_name));
        assertEquals("4821", text(dialog.getWindow().getDecorView(), R.id.tv_token));
    }

    /** Surveys with items and photo; accepting reaches the backend. */
    @Test
    public void surveysShowItemsAndPhotoAndTakeTheAnswer() {
        RecyclerView rv = requests();
        // Request C at position 2 has a survey that is still Pending.
        row(rv, 2).performClick();
        SurveyDataCustomerActivity screen = next(SurveyDataCustomerActivity.class);
        View survey = row(list(screen), 0);
        // The expected strings include the leading space that the survey row puts before each
        // value.
        assertEquals(" Pending", text(survey, R.id.tv_status));
        assertEquals(" 1450", text(survey, R.id.tv_total));
        assertEquals(" 3 hours", text(survey, R.id.tv_estimated_time));

        // Tapping the first photo opens a PopupWindow, which Robolectric records on the
        // application's shadow rather than in the activity.
        row(screen.findViewById(R.id.rv_images), 0).performClick();
        PopupWindow photo = shadowOf(app()).getLatestPopupWindow();
        assertTrue(photo.isShowing());
        ImageView full = photo.getContentView().findViewById(R.id.iv_photo);
        // The photo arrives asynchronously. Each check moves the main looper's clock on by 250 ms
        // so delayed work runs, and waitUntil's 15-second limit bounds the loop.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso delivers after a delay
            return full.getDrawable() != null;
        });
        photo.getContentView().findViewById(R.id.btn_close).performClick();
        assertFalse(photo.isShowing());

        // The survey row opens a detail screen listing its items; seed survey C has two.
        row(list(screen), 0).performClick();
        SurveyDetailActivity detail = next(SurveyDetailActivity.class);
        assertEquals(2, list(detail).getAdapter().getItemCount());
        assertEquals("Float valve", text(row(list(detail), 0), R.id.tv_particular));
        assertEquals("1000", text(row(list(detail), 1), R.id.tv_amount));

        // iv_yes accepts the survey. The test then reopens request C to read the survey as the
        // backend now stores it, and the accept button is hidden there.
        row(list(screen), 0).findViewById(R.id.iv_yes).performClick();
        waitForToast("Survey accepted");
        row(rv, 2).performClick();
        // next consumes the started intent, so each reopening needs its own next call.
        View again = row(list(next(SurveyDataCustomerActivity.class)), 0);
        assertEquals(" Accepted", text(again, R.id.tv_status));
        assertEquals(View.GONE, visibility(again, R.id.iv_yes));
    }

    /** With two surveys, each row's detail screen shows that survey's items. */
    @Test
    public void eachSurveyShowsItsOwnItems() throws Exception {
        // The seeker logs in first, so the Bill screen below sends with the seeker's stored
        // session.
        login("seeker@example.com", "seeker123");
        // Bill's camera path needs storage write permission. Granting it up front lets the tap in
        // takePhotoAndUpload start the camera intent, which the helper asserts.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request id 102 is the request that appears at row 2 for the customer below, so C ends up
        // with a second survey.
        Bill bill = Robolectric.buildActivity(Bill.class, new Intent(app(), Bill.class).putExtra("id", 102)).setup().get();
        addRow(bill, "Overflow pipe", "1", "300");
        ((EditText) bill.findViewById(R.id.et_estimated_cost)).setText("45");
        // The new survey has one item, 1 × 300, with an estimated cost of 45.
        takePhotoAndUpload(bill);
        // The upload finishing starts the seeker's survey list; waiting for it makes sure the
        // survey is stored before the customer reads it.
        next(SurveyDataSeekerActivity.class);

        // requests() logs the customer in again, replacing the seeker's session before C is
        // opened.
        row(requests(), 2).performClick();
        SurveyDataCustomerActivity screen = next(SurveyDataCustomerActivity.class);
        row(list(screen), 0).performClick();
        RecyclerView first = list(next(SurveyDetailActivity.class));
        assertEquals(2, first.getAdapter().getItemCount());
        assertEquals("Float valve", text(row(first, 0), R.id.tv_particular));
        // Both detail screens are opened from the same survey list. The second must show only the
        // new survey's single item, not the first survey's two.
        row(list(screen), 1).performClick();
        RecyclerView second = list(next(SurveyDetailActivity.class));
        assertEquals(1, second.getAdapter().getItemCount());
        assertEquals("Overflow pipe", text(row(second, 0), R.id.tv_particular));
    }

    /**
     * Accept/reject only for a Pending survey; a refused token shows the server's message and
     * changes nothing; a rejection is stored.
     */
    @Test
    public void surveyAnswerOnlyWhilePending() {
        RecyclerView rv = requests();
        // Request D's survey is already Accepted, so neither answer button is shown.
        row(rv, 3).performClick();
        View accepted = row(list(next(SurveyDataCustomerActivity.class)), 0);
        assertEquals(" Accepted", text(accepted, R.id.tv_status));
        assertEquals(View.GONE, visibility(accepted, R.id.iv_yes));
        assertEquals(View.GONE, visibility(accepted, R.id.iv_no));

        row(rv, 2).performClick();
        View pending = row(list(next(SurveyDataCustomerActivity.class)), 0);
        assertEquals(View.VISIBLE, visibility(pending, R.id.iv_no));
        SharedPreferences prefs = app().getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // The valid token is kept so it can be put back. commit writes synchronously, so the
        // request built by the tap reads "wrong".
        String token = prefs.getString(GeneralUtils.BEARER_TOKEN, "");
        prefs.edit().putString(GeneralUtils.BEARER_TOKEN, "wrong").commit();
        pending.findViewById(R.id.iv_no).performClick();
        // The backend refuses the bad token, and the screen shows the server's message.
        waitForToast("Your session has expired, please log in again");
        // Restoring the token lets the later steps in this test send as the customer again.
        prefs.edit().putString(GeneralUtils.BEARER_TOKEN, token).commit();

        row(rv, 2).performClick();
        SurveyDataCustomerActivity screen = next(SurveyDataCustomerActivity.class);
        // Reopened, the survey is still Pending, which shows the refused answer changed nothing.
        assertEquals(" Pending", text(row(list(screen), 0), R.id.tv_status));
        row(list(screen), 0).findViewById(R.id.iv_no).performClick();
        waitForToast("Survey rejected");
        row(rv, 2).performClick();
        View rejected = row(list(next(SurveyDataCustomerActivity.class)), 0);
        assertEquals(" Rejected", text(rejected, R.id.tv_status));
        assertEquals(View.GONE, visibility(rejected, R.id.iv_no));
    }

    /** The final bill and its items, for the customer and for the seeker; none yet for C. */
    @Test
    public void finalBillsForCustomerAndSeeker() {
        RecyclerView rv = requests();
        // On request D, btn_yes opens the final bill screen in customer mode.
        row(rv, 3).findViewById(R.id.btn_yes).performClick();
        BillingInfoActivity bills = next(BillingInfoActivity.class);
        View bill = row(list(bills), 0);
        // The figures fit 5000 − 250 = 4750, then 4750 × 13% = 617.5, giving a grand total of 4750
        // + 617.5 = 5367.5.
        assertEquals(": 5000", text(bill, R.id.tv_total));
        assertEquals(": 250", text(bill, R.id.tv_discount_amount));
        assertEquals(": 617.5", text(bill, R.id.tv_tax_amount));
        assertEquals(": 5367.5", text(bill, R.id.tv_grand_total));
        bill.performClick();
        FinalBillDetailActivity items = next(FinalBillDetailActivity.class);
        // D's bill has three items, with "Wash basin" at index 1.
        assertEquals(3, list(items).getAdapter().getItemCount());
        assertEquals("Wash basin", text(row(list(items), 1), R.id.tv_particular));

        row(rv, 2).findViewById(R.id.btn_yes).performClick();
        BillingInfoActivity none = next(BillingInfoActivity.class);
        // Request C has no final bill. The empty message is shown only after the answer arrives,
        // so the test waits for it instead of asserting at once.
        waitUntil(() -> none.findViewById(R.id.tv_msg_empty).getVisibility() == View.VISIBLE);

        DashBoardActivity seeker = login("seeker@example.com", "seeker123");
        // The seeker reaches the same bill from a different path: the menu's working-job entry,
        // then btn_billing_info on the job at position 1. That bill has the same grand total as
        // the customer's request D.
        shadowOf(seeker).clickMenuItem(R.id.working_job);
        row(list(next(WorkingJobActivity.class)), 1).findViewById(R.id.btn_billing_info).performClick();
        View seekerBill = row(list(next(BillingInfoActivity.class)), 0);
        assertEquals(": 5367.5", text(seekerBill, R.id.tv_grand_total));
        seekerBill.performClick();
        assertEquals("PVC pipe (3 m)", text(row(list(next(FinalBillDetailActivity.class)), 0), R.id.tv_particular));

        // Every request went through the app's one queue: its four network threads, no more.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    /** Requests and final bills with the backend down: each screen says so and stops its progress bar. */
    @Test
    public void withTheBackendDownRequestsAndBillsSayTheyCannotLoad() {
        // The backend stops before any screen is built, so every load in this test fails.
        backendDown();
        // The dashboard is built without logging in, and its first load fails at once.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        cannotLoad(dashboard);
        // The notification tab starts a second load. cannotLoad reset the toast after the first
        // failure, so the second wait cannot pass on the earlier toast.
        dashboard.findViewById(R.id.notification).performClick();
        cannotLoad(dashboard);
        // The bill screen is started directly with the extras a tap on row D would carry: position
        // 3, from "customer".
        Intent bills = new Intent(app(), BillingInfoActivity.class).putExtra("position", 3).putExtra("from", "customer");
        // Its load fails, so it shows the same toast and hides its progress bar.
        cannotLoad(Robolectric.buildActivity(BillingInfoActivity.class, bills).setup().get());
    }

    /** The payments of a request. */
    @Test
    public void paymentsOfARequest() {
        RecyclerView rv = requests();
        // On request D, btn_no opens the payments screen, where the seed has one cash payment.
        row(rv, 3).findViewById(R.id.btn_no).performClick();
        View payment = row(list(next(PaymentInfoCustomerActivity.class)), 0);
        assertEquals("2000", text(payment, R.id.tv_amount_paid));
        assertEquals("Cash", text(payment, R.id.tv_medium));
        assertEquals("2026-07-17 10:00", text(payment, R.id.tv_paid_on));
    }

    /** Review only for completed work; an empty one is refused, a written one stored. */
    @Test
    public void reviewOfCompletedWork() {
        RecyclerView rv = requests();
        // Requests A–D are not completed, so none of them shows the review button.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, visibility(row(rv, i), R.id.btn_review));
        }
        // Request E at position 4 is the completed one.
        View completed = row(rv, 4);
        assertEquals(View.VISIBLE, visibility(completed, R.id.btn_review));
        completed.findViewById(R.id.btn_review).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText review = dialog.findViewById(R.id.et_review);
        // An empty review gets the string resource as its field error, and the dialog stays open.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(app().getString(R.string.enter_review), String.valueOf(review.getError()));
        assertTrue(dialog.isShowing());

        review.setText("Neat work, on time");
        dialog.findViewById(R.id.btn_submit).performClick();
        // A written review is sent; the dialog closes only after the thank-you toast.
        waitForToast("Thank you for your review");
        assertFalse(dialog.isShowing());

        // The completed row's holder, bound again to a pending row as the list scrolls.
        NotificationAdapter.MyViewHolder holder = (NotificationAdapter.MyViewHolder) rv.findViewHolderForAdapterPosition(4);
        ((NotificationAdapter) rv.getAdapter()).onBindViewHolder(holder, 0);
        // A reused holder must have the button hidden again when it is bound to a row that is not
        // completed.
        assertEquals(View.GONE, visibility(holder.itemView, R.id.btn_review));
    }
}
