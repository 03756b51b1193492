/*
 * Drives the dashboard's profile and info screens under Robolectric as a logged-in customer. It
 * reads the shown profile fields and tries the change-password dialog with wrong, blank and
 * mismatched input before making a real change. It also switches between the two language flags
 * and checks the info dialogs and the view, mail and call intents. Each test starts from a fresh
 * login and reaches its screen through the bottom navigation. The tests that touch the password
 * end with a login, which shows which password is current afterwards.
 */
package com.example.totalhomesolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.totalhomesolutions.Activity.DashBoard.DashBoardActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile and info, from the dashboard's bottom navigation. */
public class ProfileInfoTest extends UiSteps {

    /**
     * Opens the change-password dialog from the profile screen, fills its three fields and
     * submits. ShadowDialog.getLatestDialog picks up the dialog just opened, so the profile screen
     * must already be showing. Fields are looked up through the dialog's own decor view because
     * they live in the dialog's window, not the activity's. The dialog is returned so the caller
     * can check whether it stayed open.
     */
    private static Dialog changePassword(DashBoardActivity dash, String current, String fresh, String confirm) {
        click(dash, R.id.tv_change_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.et_old_password, current);
        type(dialog.getWindow().getDecorView(), R.id.et_new_password, fresh);
        type(dialog.getWindow().getDecorView(), R.id.et_confirm_password, confirm);
        click(dialog.findViewById(R.id.btn));
        return dialog;
    }

    @Test
    public void profileShowsTheUserAndChangesThePassword() {
        DashBoardActivity dash = login("customer@example.com", "customer123");
        nav(dash, R.id.profile);
        View screen = dash.getWindow().getDecorView();
        assertEquals("Sita Sharma", text(screen, R.id.tv_full_name));
        assertEquals("customer@example.com", text(screen, R.id.tv_email));
        assertEquals("Customer(Individual)", text(screen, R.id.tv_user_type));
        assertEquals("Kathmandu, Baneshwor", text(screen, R.id.tv_full_address));
        assertEquals("9841000001", text(screen, R.id.tv_mobile_no));
        assertEquals("01-4410001", text(screen, R.id.tv_phone_no));

        // The current password is one character short, so the change is refused: a toast names the
        // error and the dialog stays open for another try.
        Dialog refused = changePassword(dash, "customer12", "garden42", "garden42");
        waitUntil(() -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refused.isShowing());
        // Cancel closes the refused dialog, so the next changePassword call gets a newly opened
        // dialog from getLatestDialog rather than this one.
        click(refused.findViewById(R.id.btn_cancel));

        // With the right current password the change goes through and the dialog closes itself.
        Dialog accepted = changePassword(dash, "customer123", "garden42", "garden42");
        waitUntil(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(accepted.isShowing());
        // Logging in with the new password shows the backend stored it, not just that the dialog
        // reported success.
        login("customer@example.com", "garden42");
    }

    @Test
    public void passwordChecksStopTheRequest() {
        DashBoardActivity dash = login("customer@example.com", "customer123");
        nav(dash, R.id.profile);
        // A blank old password is caught as an error on the field itself. The other fields are
        // valid, so only that check fires.
        Dialog dialog = changePassword(dash, "", "garden42", "garden42");
        assertEquals("Enter Old Password", String.valueOf(((TextView) dialog.findViewById(R.id.et_old_password)).getError()));

        // The old password is now right but the confirmation differs from the new password. The
        // not_match toast shows and the dialog stays open, so the mismatch is also caught locally.
        type(dialog.getWindow().getDecorView(), R.id.et_old_password, "customer123");
        type(dialog.getWindow().getDecorView(), R.id.et_confirm_password, "garden43");
        click(dialog.findViewById(R.id.btn));
        assertEquals(dash.getString(R.string.not_match), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Logging in with the original password shows that neither attempt changed it.
        login("customer@example.com", "customer123");
    }

    @Test
    public void nepaliFlagSwitchesLabelsAndCategoryNames() {
        DashBoardActivity dash = login("customer@example.com", "customer123");
        // Waiting for the home grid's adapter makes sure the categories have loaded before the
        // language switch, so the later Nepali check reads real category names.
        waitUntil(() -> ((GridView) dash.findViewById(R.id.gridview)).getAdapter() != null);
        nav(dash, R.id.profile);
        // The Nepali flag relabels the profile headings, the action bar title and the
        // bottom-navigation item, and hides its own flag.
        click(dash, R.id.iv_flag_np);
        View screen = dash.getWindow().getDecorView();
        assertEquals("पूरा नाम", text(screen, R.id.tv_h_full_name));
        assertEquals("भाषा छान्नुहोस्", text(screen, R.id.tv_select_lg));
        assertEquals("प्रोफाइल", dash.getSupportActionBar().getTitle().toString());
        BottomNavigationView bar = dash.findViewById(R.id.bottom_nav);
        assertEquals("प्रोफाइल", bar.getMenu().findItem(R.id.profile).getTitle().toString());
        assertEquals(View.GONE, dash.findViewById(R.id.iv_flag_np).getVisibility());

        nav(dash, R.id.home);
        GridView grid = dash.findViewById(R.id.gridview);
        // GridView rows exist only after measure and layout, so the grid is laid out before its
        // first child's label is read.
        layout(grid);
        assertEquals("प्लम्बिङ", ((TextView) grid.getChildAt(0).findViewById(R.id.textView)).getText().toString());

        nav(dash, R.id.profile);
        // Switching back to English restores the labels and shows the Nepali flag again.
        click(dash, R.id.iv_flag_en);
        assertEquals("Full Name", text(dash.getWindow().getDecorView(), R.id.tv_h_full_name));
        assertEquals(View.VISIBLE, dash.findViewById(R.id.iv_flag_np).getVisibility());
    }

    @Test
    public void infoDialogsAndContactIntents() {
        DashBoardActivity dash = login("customer@example.com", "customer123");
        nav(dash, R.id.info);
        // Each row pairs an info container with the string resource its dialog must show. The loop
        // opens, checks and closes each dialog in turn.
        int[][] rows = {{R.id.container_about_us, R.string.about_us_text},
                {R.id.container_mission, R.string.mission_text}, {R.id.container_vision, R.string.vision_text}};
        for (int[] row : rows) {
            click(dash, row[0]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // shows walks the dialog's whole view tree looking for a TextView with exactly this
            // text.
            assertTrue(shows(dialog.getWindow().getDecorView(), dash.getString(row[1])));
            click(dialog.findViewById(R.id.btn));
            assertFalse(dialog.isShowing());
        }

        click(dash, R.id.iv_fb);
        // getNextStartedActivity hands back started intents one at a time in order, so each icon
        // tap is followed by exactly one read.
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.facebook.com/examplepage", web.getDataString());
        click(dash, R.id.iv_google);
        assertEquals("mailto:contact@company.example", shadowOf(app()).getNextStartedActivity().getDataString());

        // Without CALL_PHONE the tap shows a denial toast, and the next started intent names no
        // component.
        click(dash, R.id.iv_phone);
        assertEquals("Permission Call Phone denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity().getComponent());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted in the shadow and the result is then delivered by hand with
        // request code 1, as if the user had accepted the prompt. The activity answers with a
        // toast rather than calling at once.
        dash.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("You can call the number by clicking on the button", ShadowToast.getTextOfLatestToast());
        // Only a tap after the grant starts an ACTION_CALL intent carrying the tel: number.
        click(dash, R.id.iv_phone);
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0100000000", call.getDataString());

        // With no app for web links, the page icon says so.
        shadowOf(app()).checkActivities(true);
        // With checkActivities(true), Robolectric only starts intents that resolve to an activity,
        // so the view intent fails and the dashboard falls back to its toast.
        click(dash, R.id.iv_fb);
        assertEquals("Sorry...You don't have any browser app", ShadowToast.getTextOfLatestToast());
    }
}
