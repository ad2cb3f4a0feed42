/*
 * Exercises MainActivity's navigation drawer through MainScreenTestBase. Location rows are written
 * to the database on a worker, and the current-location keys are stored in preferences. From these
 * the drawer builds its current and pinned entries, each with a risk icon chosen from its zone
 * text. Clicking an entry loads the HealthService URL with that entry's type, key and name
 * appended. Each menu row starts its own activity, and Back is traced from the wellbeing tab
 * through the closing drawer to Home and finally to finishing.
 */
package com.dorbetec.elelim.ui;

import static com.dorbetec.elelim.AppTestSupport.await;
import static com.dorbetec.elelim.AppTestSupport.locationRow;
import static com.dorbetec.elelim.AppTestSupport.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.dorbetec.elelim.R;
import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.feature.stayathomewidget.IxreTraWidgetLocationSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** Job 5: the drawer's locations, each opening HealthService for itself; its menu rows; Back. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest extends MainScreenTestBase {

    @Test
    public void currentAndPinnedLocationsShowTheirZoneAndOpenHealthService() {
        // Rows are inserted off the main thread. Three rows end in true and only those three
        // appear in the pinned list, while Gambir reaches the drawer as the current location.
        onWorker(() -> AppDatabase.getInstance(app).getLocationDataDao().insertLocations(Arrays.asList(
                locationRow(3171, "kecamatan", "Gambir", "RESIKO TINGGI", false),
                locationRow(3273, "kota", "Bandung", "RESIKO SEDANG", true),
                locationRow(5171, "kota", "Denpasar", "TIDAK ADA KASUS", true),
                locationRow(1101, "kabupaten", "Simeulue", "unknown", true))));
        // Key 3171 with type "kecamatan" selects the Gambir row as the current location; commit
        // stores it before launch.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("current_location_key", 3171).putString("current_location_type", "kecamatan").commit();
        launch(new Intent());
        awaitUrl(HOME);

        TextView current = activity.findViewById(R.id.text_your_location);
        LinearLayout pinned = activity.findViewById(R.id.layout_drawer_pinned_location_list);
        // Both parts of the drawer fill asynchronously, so the test waits for the current name and
        // all three pinned rows.
        await(() -> "Gambir".contentEquals(current.getText()) && pinned.getChildCount() == 3);
        assertEquals("Gambir", current.getText().toString());
        // Each zone text maps to its own icon: "RESIKO TINGGI" to high, "RESIKO SEDANG" to medium
        // and "TIDAK ADA KASUS" to no risk.
        assertEquals(R.drawable.icon_high_risk, icon(current));
        assertEquals(3, pinned.getChildCount());
        // Simeulue is at index 0, ahead of Bandung and Denpasar, so the pinned order is not the
        // insert order.
        TextView bandung = (TextView) pinned.getChildAt(1);
        assertEquals("Bandung", bandung.getText().toString());
        assertEquals(R.drawable.icon_medium_risk, icon(bandung));
        assertEquals(R.drawable.icon_no_risk, icon((TextView) pinned.getChildAt(2)));
        // A zone the table does not know has no icon.
        assertEquals(null, ((TextView) pinned.getChildAt(0)).getCompoundDrawablesRelative()[2]);

        // From another tab the switch to HealthService carries the location ...
        bandung.performClick();
        // The HealthService URL gains "&type=kota&key=3273&name=Bandung", built from the clicked
        // row.
        awaitUrl(HEALTH + "&type=kota&key=3273&name=Bandung");
        // ... and on HealthService the page is loaded again for the new one.
        current.performClick();
        // Checked at once rather than awaited, because the reload on HealthService is expected to
        // happen during the click.
        assertEquals(HEALTH + "&type=kecamatan&key=3171&name=Gambir", loadedUrl());
    }

    @Test
    public void menuRowsOpenTheirScreensAndBackStepsHome() {
        launch(new Intent());
        awaitUrl(HOME);
        int[] rows = {R.id.text_manage_location, R.id.text_menu_notification, R.id.text_menu_language,
                R.id.text_menu_widget_info, R.id.text_menu_news_info, R.id.text_menu_feedback, R.id.text_menu_about_us};
        Class<?>[] screens = {IxreTraWidgetLocationSelectActivity.class, NotificationSettingActivity.class,
                LanguageSettingActivity.class, WidgetInfoActivity.class, NewsInfoActivity.class,
                FeedbackActivity.class, AboutUsActivity.class};
        // rows[i] must start screens[i]; the two arrays are kept in the same order.
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // nextStarted skips the permission-request intents queued by onCreate.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        DrawerLayout drawer = activity.findViewById(R.id.layout_navigation);
        // Opening without animation makes the drawer's wellbeing row clickable at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.findViewById(R.id.text_menu_well_being).performClick();
        awaitUrl(NEWS);
        // This first Back only closes the drawer; the frames below let the close animation run to
        // its end.
        activity.onBackPressed();
        for (int frame = 0; frame < 60; frame++) { // the closing slide, drawn frame by frame
            // Sixty 16 ms steps give about 960 ms of looper time, and each step calls
            // computeScroll to advance the drawer's slide.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(NEWS, loadedUrl());
        activity.onBackPressed();
        // Back from the wellbeing tab returns to Home without finishing; a further Back on Home
        // finishes the activity.
        awaitUrl(HOME);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Index 2 of the relative compound drawables is the end drawable. A row without an icon would
     * make shadowOf fail here, so the unknown zone is checked directly against null instead.
     */
    private static int icon(TextView view) {
        return shadowOf(view.getCompoundDrawablesRelative()[2]).getCreatedFromResId();
    }
}
