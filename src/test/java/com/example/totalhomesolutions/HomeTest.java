/*
 * Exercises the home screen's category grid and the apply screen opened from it. Categories are
 * downloaded, stored through DBHelper, read back from the database on a later visit, and replaced
 * again by pull-to-refresh. A customer's work post is checked end to end: the same category posted
 * as availability by a second seeker makes that post appear in the seeker's offers, fetched
 * directly through NotificationAPI. The remaining tests cover an expired session and the apply
 * screen's input errors. Taps, typing, layout and navigation go through helpers inherited from
 * UiSteps, on top of AppTest's backend handling.
 */
package com.example.totalhomesolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.example.totalhomesolutions.API.NotificationAPI;
import com.example.totalhomesolutions.Activity.ApplyActivity;
import com.example.totalhomesolutions.Activity.DashBoard.DashBoardActivity;
import com.example.totalhomesolutions.Helper.DBHelper;
import com.example.totalhomesolutions.Pojo.PojoCategory;
import com.example.totalhomesolutions.Pojo.PojoNotification;
import com.example.totalhomesolutions.Pojo.PojoSubCategory;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Categories on the home screen, and posting work or availability. */
public class HomeTest extends UiSteps {

    /** ApplyActivity asks for the location permission; the user has given it. */
    @Before
    public void grantLocation() {
        // JUnit runs the superclass's @Before methods first, so this grant comes after the backend
        // reset and before any screen is built.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static String cell(GridView grid, int position) {
        // A GridView creates cell views only during layout, so the grid is laid out when the
        // wanted child is missing. getChildAt counts only created cells.
        if (grid.getChildCount() <= position) layout(grid);
        return ((TextView) grid.getChildAt(position).findViewById(R.id.textView)).getText().toString();
    }

    private static List<String> cells(GridView grid) {
        List<String> names = new ArrayList<>();
        // Reads one name per adapter item, in adapter order, laying out the grid when needed.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(cell(grid, i));
        return names;
    }

    @Test
    public void categoriesAreDownloadedThenReadFromTheDatabaseAndPullToRefreshDownloads() throws Exception {
        DashBoardActivity dash = login("customer@example.com", "customer123");
        GridView grid = dash.findViewById(R.id.gridview);
        // Categories arrive from the backend some time after login, so the adapter is awaited.
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(Arrays.asList("Plumbing", "Electrical", "Painting"), cells(grid));
        assertEquals(View.INVISIBLE, dash.findViewById(R.id.pb).getVisibility());
        SliderLayout slider = dash.findViewById(R.id.slider);
        // The slider's current slide depends on timing, so any one of the five descriptions is
        // accepted.
        assertTrue(Arrays.asList(dash.getString(R.string.app_name), dash.getString(R.string.clining),
                dash.getString(R.string.one_click_repair_service), dash.getString(R.string.proper_maintenance_service),
                dash.getString(R.string.painting)).contains(slider.getCurrentSlider().getDescription()));
        DBHelper db = new DBHelper(dash);
        ArrayList<PojoCategory> stored = db.getCategoryData();
        // Each stored category keeps its image path as the relative path that was downloaded.
        assertEquals("/images/painting.png", stored.get(2).imgUrl);

        // A stored name is changed and written back. When the home tab shows it after the switch
        // to profile and back, that visit read the database instead of downloading.
        stored.get(0).engName = "Stored plumbing";
        db.insertCategoryData(stored);
        nav(dash, R.id.profile);
        nav(dash, R.id.home);
        GridView again = dash.findViewById(R.id.gridview);
        // Returning to home builds a new grid, so the old reference must not be reused.
        assertNotSame(grid, again);
        assertEquals(Arrays.asList("Stored plumbing", "Electrical", "Painting"), cells(again));

        // Pull-to-refresh downloads again and overwrites the edited row. Each check calls cell
        // again, which lays out the grid as the new data lands.
        pull(dash.findViewById(R.id.srl));
        waitUntil(() -> cell(again, 0).equals("Plumbing"));
        assertEquals("Plumbing", db.getCategoryData().get(0).engName);

        // A later version of the database starts again from empty tables.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        // Upgrading from version 1 to 2 leaves the category table empty.
        assertTrue(db.isCategoryTableEmpty());
    }

    @Test
    public void anExpiredSessionShowsTheMessageInsteadOfCategories() {
        // The bad token is stored before the dashboard is created, so its first category request
        // is refused.
        app().getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putString(GeneralUtils.BEARER_TOKEN, "expired").commit();
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        cannotLoad(dash);
        // After the failure the grid never gets an adapter.
        assertNull(((GridView) dash.findViewById(R.id.gridview)).getAdapter());
    }

    /** Opens the category at position from the grid and picks its first sub-category. */
    private static ApplyActivity openAndPick(DashBoardActivity dash, int position) {
        GridView grid = dash.findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter() != null);
        // The grid is laid out so the cell at position exists before it is tapped.
        layout(grid);
        click(grid.getChildAt(position));
        ApplyActivity apply = next(ApplyActivity.class);
        // tv_job_cat opens the sub-category picker dialog. Its list fills asynchronously, hence
        // the wait before the first row is chosen.
        click(apply, R.id.tv_job_cat);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv);
        waitUntil(() -> list.getAdapter() != null);
        layout(list);
        click(list.getChildAt(0));
        // OK confirms the chosen sub-category and closes the picker.
        click(dialog.findViewById(R.id.btn_ok));
        assertFalse(dialog.isShowing());
        return apply;
    }

    private static void apply(ApplyActivity apply, String address, String description) {
        // The address and description are typed into the activity's own views, then apply posts.
        type(apply.getWindow().getDecorView(), R.id.et_local_address, address);
        type(apply.getWindow().getDecorView(), R.id.description, description);
        click(apply, R.id.apply);
    }

    @Test
    public void aCustomersPostBecomesAnOfferForASeekerWhoPostsThatCategory() {
        DashBoardActivity customer = login("customer@example.com", "customer123");
        // Position 2 in the seeded grid is Painting.
        ApplyActivity apply = openAndPick(customer, 2);
        assertEquals("Painting", text(apply.getWindow().getDecorView(), R.id.heading));
        assertEquals("Interior walls", text(apply.getWindow().getDecorView(), R.id.tv_cat));
        List<String> stored = new ArrayList<>();
        // Only the opened category's sub-categories are stored, as id/categoryId pairs.
        for (PojoSubCategory sub : new DBHelper(apply).getSubCategoryData()) stored.add(sub.id + "/" + sub.categoryId);
        assertEquals(Arrays.asList("31/3", "32/3"), stored);

        // Opened again, the picker shows the stored sub-categories before any answer can come.
        apply.findViewById(R.id.tv_job_cat).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // The count is asserted without waiting, which proves the stored rows are used at once.
        assertEquals(2, list.getAdapter().getItemCount());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));

        // The work-type radio group is shown to a customer; Installation becomes the offer's
        // workType.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.rg).getVisibility());
        click(apply, R.id.rb_install);
        apply(apply, "Jhamsikhel, Lalitpur", "Paint two bedrooms");
        waitUntil(() -> "Your work request is posted, tracking code THS-1006".equals(ShadowToast.getTextOfLatestToast()));
        // Moving the main looper's clock on by three seconds runs delayed work after the toast,
        // after which the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(apply.isFinishing());

        DashBoardActivity seeker = login("seeker2@example.com", "seeker123");
        ApplyActivity availability = openAndPick(seeker, 2);
        // For a seeker the work-type group is hidden; the post records availability for the
        // category.
        assertEquals(View.GONE, availability.findViewById(R.id.rg).getVisibility());
        apply(availability, "Suryabinayak, Bhaktapur", "Ten years of house painting");
        waitUntil(() -> "You will get offers of Painting work".equals(ShadowToast.getTextOfLatestToast()));

        // NotificationAPI is built directly with throwaway views. arrayList stays null until the
        // answer arrives, and the last entry is taken as the newest offer.
        NotificationAPI offers = new NotificationAPI(seeker, new RecyclerView(seeker), new ProgressBar(seeker), new TextView(seeker));
        offers.uploadSeekerNotification();
        waitUntil(() -> offers.arrayList != null);
        PojoNotification offer = offers.arrayList.get(offers.arrayList.size() - 1);
        assertEquals(Arrays.asList("Painting", "Installation", "Jhamsikhel, Lalitpur", "Paint two bedrooms"),
                Arrays.asList(offer.categoryInEnglish, offer.workType, offer.address, offer.remarks));
    }

    @Test
    public void eachMissingInputShowsItsErrorAndNothingIsPosted() {
        // The screen is started with the extras a tap on Plumbing would give, with no sub-category
        // chosen.
        Intent intent = new Intent(app(), ApplyActivity.class).putExtra("position", 0).putExtra("catId", 1).putExtra("heading", "Plumbing");
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        View screen = apply.getWindow().getDecorView();

        // An empty address sets invalid_location on the address field.
        apply(apply, "", "Leaking pipe");
        assertEquals(apply.getString(R.string.invalid_location), String.valueOf(((TextView) screen.findViewById(R.id.et_local_address)).getError()));

        // A four-letter description is refused with invalid_description, while "Leaking pipe"
        // passes.
        apply(apply, "Baneshwor", "Leak");
        assertEquals(apply.getString(R.string.invalid_description), String.valueOf(((TextView) screen.findViewById(R.id.description)).getError()));

        // With both fields valid, the missing sub-category is reported in tv_cat itself, in red.
        apply(apply, "Baneshwor", "Leaking pipe");
        TextView category = screen.findViewById(R.id.tv_cat);
        assertEquals("Please select work type.", category.getText().toString());
        assertEquals(Color.RED, category.getCurrentTextColor());

        // With a condition that is already true, waitUntil only idles the main looper once. Any
        // toast the taps posted then appears before the null check.
        waitUntil(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
    }
}
