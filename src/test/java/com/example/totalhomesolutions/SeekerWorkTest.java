/*
 * Walks a seeker account through the job flow against the test backend. It covers offers on the
 * dashboard's notification tab, accepting or rejecting them, and verifying a customer's token to
 * start an accepted job. It then steps a working job through bill, payment and finish, and checks
 * surveys, the Bill screen's arithmetic, photo upload and screens with the backend down. Small
 * helpers share the steps: showOffers selects the notification tab and waits for its layout, and
 * workingJobs and refresh open WorkingJobActivity through menu items. newDialog waits for a dialog
 * other than the last one seen.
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
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totalhomesolutions.API.SurveyAcceptedRejectedAPI;
import com.example.totalhomesolutions.Activity.AcceptedJob.AcceptedJobActivity;
import com.example.totalhomesolutions.Activity.Bill.Bill;
import com.example.totalhomesolutions.Activity.DashBoard.DashBoardActivity;
import com.example.totalhomesolutions.Activity.Survey.SurveyDataSeekerActivity;
import com.example.totalhomesolutions.Activity.Survey.SurveyDetailActivity;
import com.example.totalhomesolutions.Activity.WorkingJob.BillingInfoActivity;
import com.example.totalhomesolutions.Activity.WorkingJob.PaymentInfoSeekerActivity;
import com.example.totalhomesolutions.Activity.WorkingJob.WorkingJobActivity;
import com.example.totalhomesolutions.Utils.GeneralUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The seeker's offers, accepted jobs, working jobs, surveys and bills. */
public class SeekerWorkTest extends AppTest {

    /**
     * Every test here runs as this seeker, apart from the customer step that sets up the billing
     * test.
     */
    private static DashBoardActivity seeker() {
        return login("seeker@example.com", "seeker123");
    }

    /** The row at position i of a list, once the backend's answer has filled it. */
    private static View row(Activity activity, int listId, int i) {
        return row((RecyclerView) activity.findViewById(listId), i);
    }

    /**
     * Clicks the view with this id under a given parent, so buttons inside a list row or dialog
     * can be tapped directly.
     */
    private static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    /**
     * Waits until the latest dialog is not old. Passing null accepts any dialog. Passing the
     * previous dialog keeps that old one from coming back when the same row is clicked twice.
     */
    private static Dialog newDialog(Dialog old) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != old);
        return ShadowDialog.getLatestDialog();
    }

    private static DashBoardActivity showOffers(DashBoardActivity d) {
        ((BottomNavigationView) d.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.notification);
        // The empty-message view existing only marks that the offers screen is in place, not that
        // the list is empty.
        waitUntil(() -> d.findViewById(R.id.tv_msg_empty) != null);
        return d;
    }

    private static WorkingJobActivity workingJobs(DashBoardActivity d) {
        // The menu item starts WorkingJobActivity, and next hands that activity back for
        // inspection.
        shadowOf(d).clickMenuItem(R.id.working_job);
        return next(WorkingJobActivity.class);
    }

    private static WorkingJobActivity refresh(WorkingJobActivity w) {
        // Refresh starts a new instance of the screen, so callers must replace their reference
        // with the returned one and read rows again.
        shadowOf(w).clickMenuItem(R.id.refresh);
        return next(WorkingJobActivity.class);
    }

    @Test
    public void offerShowsItsRemarksAndAcceptingMakesItAnAcceptedJob() {
        DashBoardActivity d = showOffers(seeker());
        View offer = row(d, R.id.rv, 0);
        assertEquals("Plumbing", text(offer, R.id.tv_title));
        assertEquals("Baneshwor, Kathmandu", text(offer, R.id.tv_location));
        // Tapping the row container opens a dialog showing the offer's remarks.
        click(offer, R.id.container);
        assertEquals("Kitchen pipe is leaking under the sink", text(newDialog(null).getWindow().getDecorView(), R.id.tv_remarks));

        // Accepting hides the row in place. The accepted job then shows up in AcceptedJobActivity
        // at position 4 with its token code.
        click(offer, R.id.btn_yes);
        waitForToast("The work is yours: ask the customer for the token");
        assertEquals(View.GONE, offer.getVisibility());

        shadowOf(d).clickMenuItem(R.id.accepted_job);
        View job = row(next(AcceptedJobActivity.class), R.id.rv, 4);
        assertEquals("THS-1001", text(job, R.id.tv_tcode));
        assertEquals("Accepted", text(job, R.id.tv_status));
    }

    @Test
    public void rejectingAnOfferTakesItAway() {
        DashBoardActivity d = showOffers(seeker());
        View offer = row(d, R.id.rv, 0);
        // Rejecting also hides the row locally. Going home and back reloads the offers from the
        // backend, which now sends none, so the empty message shows and the adapter count is 0.
        click(offer, R.id.btn_no);
        waitForToast("You turned the work down");
        assertEquals(View.GONE, offer.getVisibility());

        ((BottomNavigationView) d.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.home);
        // Idling the main looper lets the switch to home finish before the notification tab is
        // selected again.
        shadowOf(Looper.getMainLooper()).idle();
        showOffers(d);
        waitUntil(() -> d.findViewById(R.id.tv_msg_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) d.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void acceptedJobTakesTheCustomersTokenToStartTheWork() {
        DashBoardActivity d = seeker();
        shadowOf(d).clickMenuItem(R.id.accepted_job);
        AcceptedJobActivity accepted = next(AcceptedJobActivity.class);
        row(accepted, R.id.rv, 0).performClick();
        Dialog dialog = newDialog(null);
        View v = dialog.getWindow().getDecorView();
        assertEquals("Sita Sharma", text(v, R.id.tv_full_name));
        assertEquals("Install a new tap and basin in the bathroom", text(v, R.id.tv_description));
        // The token container is visible while the job still waits for its start token.
        assertEquals(View.VISIBLE, v.findViewById(R.id.container_token).getVisibility());

        EditText token = v.findViewById(R.id.et_token);
        // An empty token is caught as the enter_token error on the field.
        click(v, R.id.btn_verify);
        assertEquals(accepted.getString(R.string.enter_token), String.valueOf(token.getError()));
        // A wrong token is refused and the dialog stays open. The right token closes it and starts
        // the work.
        token.setText("1111");
        click(v, R.id.btn_verify);
        waitForToast("Wrong token: ask the customer for the right one");
        assertTrue(dialog.isShowing());
        token.setText("4821");
        click(v, R.id.btn_verify);
        waitForToast("Token verified: the work has started");
        assertFalse(dialog.isShowing());

        // Verified now: the description no longer asks for the token.
        row(accepted, R.id.rv, 0).performClick();
        // Passing the closed dialog makes newDialog wait for the fresh one; its token container is
        // now hidden.
        View again = newDialog(dialog).getWindow().getDecorView();
        assertEquals(View.GONE, again.findViewById(R.id.container_token).getVisibility());

        // The verified job becomes the first working job, and its button offers Bill.
        View job = row(workingJobs(d), R.id.rv, 0);
        assertEquals("THS-1002", text(job, R.id.tv_tcode));
        assertEquals("Bill", text(job, R.id.tv_bill));
    }

    @Test
    public void billPaymentAndFinishStepTheWorkThroughTheBackend() {
        login("customer@example.com", "customer123");
        // A customer session accepts survey 201 through the API directly, which gives the seeker's
        // first working job an accepted survey to bill from.
        new SurveyAcceptedRejectedAPI(app()).onUpload("201", "Accepted");
        waitForToast("Survey accepted");

        // Logging in as the seeker replaces the customer session for the rest of the test.
        WorkingJobActivity w = workingJobs(seeker());
        View job = row(w, R.id.rv, 0);
        assertEquals("THS-1003", text(job, R.id.tv_tcode));
        assertEquals("Bill", text(job, R.id.tv_bill));
        click(job, R.id.tv_bill);
        // Tapping Bill makes the final bill on the backend. The toast carries the grand total,
        // which the payment below matches.
        waitForToast("Final bill made: grand total 1556.58");

        // The button label follows the job's state only after a refresh: Bill, then Payment, then
        // Finish, then hidden once the work is completed.
        w = refresh(w);
        job = row(w, R.id.rv, 0);
        assertEquals("Payment", text(job, R.id.tv_bill));
        click(job, R.id.tv_bill);
        Dialog pay = newDialog(null);
        View v = pay.getWindow().getDecorView();
        EditText amount = v.findViewById(R.id.et_amount);
        // Submitting with no amount sets the enter_amount error on the field.
        click(v, R.id.btn_submit);
        assertEquals(w.getString(R.string.enter_amount), String.valueOf(amount.getError()));
        amount.setText("1556.58");
        ((EditText) v.findViewById(R.id.et_medium)).setText("Cash");
        click(v, R.id.btn_submit);
        waitForToast("Payment of 1556.58 recorded");
        assertFalse(pay.isShowing());

        w = refresh(w);
        job = row(w, R.id.rv, 0);
        assertEquals("Finish", text(job, R.id.tv_bill));
        click(job, R.id.tv_bill);
        waitForToast("The work is completed");
        // Finishing hides the button on the current row at once. The refresh that follows shows it
        // stays hidden when the job is loaded from the backend.
        assertEquals(View.GONE, job.findViewById(R.id.tv_bill).getVisibility());

        w = refresh(w);
        job = row(w, R.id.rv, 0);
        assertEquals(View.GONE, job.findViewById(R.id.tv_bill).getVisibility());
        click(job, R.id.btn_payment_info);
        // Payment info lists the recorded payment with the same amount and medium.
        View paid = row(next(PaymentInfoSeekerActivity.class), R.id.rv, 0);
        assertEquals("1556.58", text(paid, R.id.tv_amount_paid));
        assertEquals("Cash", text(paid, R.id.tv_medium));
    }

    @Test
    public void billButtonFollowsCountsAndStatusAndAFailedAskShowsTheServersMessage() {
        // Rows 0 to 2 are the seeker's jobs C, D and E in list order.
        WorkingJobActivity w = workingJobs(seeker());
        assertEquals("Finish", text(row(w, R.id.rv, 1), R.id.tv_bill));      // D: billed and paid
        assertEquals(View.GONE, row(w, R.id.rv, 2).findViewById(R.id.tv_bill).getVisibility()); // E: completed

        View c = row(w, R.id.rv, 0);                                          // C: no survey accepted
        click(c, R.id.tv_bill);
        // The backend refuses to bill C and its message is shown as the toast. After the refresh,
        // C still offers Bill.
        waitForToast("No survey of this work is accepted yet");
        w = refresh(w);
        assertEquals("Bill", text(row(w, R.id.rv, 0), R.id.tv_bill));

        // Completed work takes no new survey, and its own surveys are listed.
        row(w, R.id.rv, 2).performClick();
        SurveyDataSeekerActivity s = next(SurveyDataSeekerActivity.class);
        // Totals and times are shown with a leading space, so the expected text keeps it.
        assertEquals(" 2500", text(row(s, R.id.rv, 0), R.id.tv_total));
        assertEquals(View.GONE, s.findViewById(R.id.btn_new_survey).getVisibility());
    }

    @Test
    public void surveysAreListedAndANewSurveyWithItsPhotoIsUploadedFromBill() throws Exception {
        // Granting storage up front lets the camera step in takePhotoAndUpload go ahead without a
        // permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WorkingJobActivity w = workingJobs(seeker());
        row(w, R.id.rv, 0).performClick();
        SurveyDataSeekerActivity s = next(SurveyDataSeekerActivity.class);
        View survey = row(s, R.id.rv, 0);
        assertEquals(" 1450", text(survey, R.id.tv_total));
        assertEquals(" 3 hours", text(survey, R.id.tv_estimated_time));
        // Reading the image list's first row waits for it to fill; the count then shows the survey
        // carries exactly one photo.
        row(s, R.id.rv_image, 0);
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.rv_image)).getAdapter().getItemCount());

        survey.performClick();
        // Survey detail lists the particulars, and row 1 is the labour line.
        View item = row(next(SurveyDetailActivity.class), R.id.rv, 1);
        assertEquals("Labour", text(item, R.id.tv_particular));
        assertEquals("1000", text(item, R.id.tv_amount));

        click(s.getWindow().getDecorView(), R.id.btn_new_survey);
        Bill bill = next(Bill.class);
        addRow(bill, "Pipe", "2", "150");
        addRow(bill, "Labour", "1", "500");
        // The total is 2 × 150 + 1 × 500 = 800, shown as 800.0.
        assertEquals("800.0", text(bill.getWindow().getDecorView(), R.id.tv_amount));
        ((EditText) bill.findViewById(R.id.et_estimated_cost)).setText("2");

        // The estimate typed as 2 comes back as 2 minutes. After the upload the survey list shows
        // the new survey second, pending, at 800, with its photo.
        takePhotoAndUpload(bill);

        SurveyDataSeekerActivity back = next(SurveyDataSeekerActivity.class);
        View added = row(back, R.id.rv, 1);
        assertEquals(" 800", text(added, R.id.tv_total));
        assertEquals(" 2 minutes", text(added, R.id.tv_estimated_time));
        assertEquals(" Pending", text(added, R.id.tv_status));
        row(back, R.id.rv_image, 1);
    }

    /** Offers, working jobs and final bills with the backend down: each screen says so and stops its progress bar. */
    @Test
    public void withTheBackendDownOffersJobsAndBillsSayTheyCannotLoad() {
        // The user type is stored before the dashboard starts, so the dashboard is built for a
        // seeker without a login, and backendDown then makes the requests fail.
        app().getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putString(GeneralUtils.USER_TYPE, "Seeker").commit();
        backendDown();
        DashBoardActivity d = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        cannotLoad(d);
        cannotLoad(showOffers(d));
        cannotLoad(Robolectric.buildActivity(WorkingJobActivity.class).setup().get());
        // BillingInfoActivity is given a position and a from extra naming the seeker side.
        Intent bills = new Intent(app(), BillingInfoActivity.class).putExtra("position", 104).putExtra("from", "seeker");
        cannotLoad(Robolectric.buildActivity(BillingInfoActivity.class, bills).setup().get());
    }

    @Test
    public void billAmountsTotalsAndEmptyFields() {
        // Bill is opened for work id 102 directly, without going through the survey screens.
        Bill bill = Robolectric.buildActivity(Bill.class, new Intent(app(), Bill.class).putExtra("id", 102)).setup().get();
        View v = bill.getWindow().getDecorView();
        ((EditText) bill.findViewById(R.id.et_quantity)).setText(".");
        ((EditText) bill.findViewById(R.id.et_rate)).setText("4");
        // A lone dot gives no usable quantity, so the amount reads 0.0. A quantity of 2.5 then
        // gives 2.5 × 4 = 10.0.
        assertEquals("0.0", text(v, R.id.et_amount));
        ((EditText) bill.findViewById(R.id.et_quantity)).setText("2.5");
        assertEquals("10.0", text(v, R.id.et_amount));
        // Done with an empty particular sets the field error and adds no row.
        click(v, R.id.btn_done);
        EditText particular = bill.findViewById(R.id.et_particular);
        assertEquals("Enter Particular", String.valueOf(particular.getError()));
        particular.setText("Tap");
        // With the particular filled, the Tap row worth 10 is added.
        click(v, R.id.btn_done);
        addRow(bill, "Labour", "", "5");
        // An empty quantity is caught as an error on the field, and no Labour row is added.
        assertEquals("Enter Quantity", String.valueOf(((EditText) bill.findViewById(R.id.et_quantity)).getError()));
        // Labour 3 × 2 = 6 brings the total to 10 + 6 = 16.0.
        addRow(bill, "Labour", "3", "2");
        assertEquals("16.0", text(v, R.id.tv_amount));

        // A second tap while the row goes takes nothing more away.
        View delete = row(bill, R.id.rv, 0).findViewById(R.id.iv_delete);
        // Row 0 is the Tap row, so removing it leaves 16 − 10 = 6.0 and one row.
        delete.performClick();
        delete.performClick();
        assertEquals("6.0", text(v, R.id.tv_amount));
        assertEquals(1, ((RecyclerView) bill.findViewById(R.id.rv)).getAdapter().getItemCount());
        // Washer 1 × 1 raises the total to 6 + 1 = 7.0.
        addRow(bill, "Washer", "1", "1");
        assertEquals("7.0", text(v, R.id.tv_amount));

        // Deleting all rows takes the total back to 0.0.
        click(v, R.id.btn_delete_all_row);
        assertEquals("0.0", text(v, R.id.tv_amount));
        // With no photo taken, the submit button refuses with a toast.
        bill.findViewById(R.id.fab).performClick();
        waitForToast("Please Choose Image");
    }

    /** The camera app was left without a photo: the upload fails, closes its dialog and says so. */
    @Test
    public void anUploadThatFailsClosesTheDialogAndSaysSo() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bill bill = Robolectric.buildActivity(Bill.class, new Intent(app(), Bill.class).putExtra("id", 102)).setup().get();
        // The camera tap starts an intent whose EXTRA_OUTPUT names the file for the photo.
        // Deleting that file leaves the upload with no photo to read.
        click(bill.findViewById(R.id.iv_camera));
        Uri photo = shadowOf(app()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(photo.getPath()).delete();

        // The first submit has no rows. The failure toast shows and the upload dialog is closed.
        bill.findViewById(R.id.fab).performClick();
        waitForToast("Upload failed");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Resetting the toasts makes the second wait see only the new toast, not the first
        // failure.
        ShadowToast.reset();
        // With a row present the upload still fails on the missing photo and again closes its
        // dialog.
        addRow(bill, "Pipe", "2", "150");
        bill.findViewById(R.id.fab).performClick();
        waitForToast("Upload failed");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
