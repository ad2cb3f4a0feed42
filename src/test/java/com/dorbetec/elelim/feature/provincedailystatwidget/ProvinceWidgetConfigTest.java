/*
 * Tests for the province widget's configuration screen and the province picker it opens, run with
 * a location fix in Yogyakarta. The configuration activity is opened with the widget's id and
 * shows the province's figures as they arrive. Pressing back saves a row and schedules the refresh
 * job. Changing the province goes through ProvinceSelectActivity, whose result the test hands back
 * to the configuration screen by hand. The picker's list is also checked when it must come from
 * stored rows because the server cannot be reached.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

import static com.dorbetec.elelim.AppTestSupport.await;
import static com.dorbetec.elelim.AppTestSupport.chooseSuggestion;
import static com.dorbetec.elelim.AppTestSupport.makeServerUnreachable;
import static com.dorbetec.elelim.AppTestSupport.onWorker;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.widget.WidgetTestBase;

import com.dorbetec.elelim.AppTestSupport;
import com.dorbetec.elelim.R;
import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.database.ProvinceDailyStatWidgetTable;
import com.dorbetec.elelim.database.ProvinceDao;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Configuring a widget for the current location or for a province picked from the list. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ProvinceWidgetConfigTest extends WidgetTestBase {

    /**
     * Reads the stored widget rows and province rows directly, so the tests can check what the
     * screens saved.
     */
    private ProvinceDao dao;

    @Before
    public void setUp() {
        // A fix in Yogyakarta city: the nearest province is DI Yogyakarta.
        AppTestSupport.simulateFix(app, -7.80, 110.37);
        // The fix is simulated before any activity is built, so the configuration screen sees it
        // as the current location.
        dao = AppDatabase.getInstance(app).getProvinceDao();
    }

    @Test
    public void widgetForTheCurrentLocationShowsTheNearestProvince() {
        Activity config = openConfig(41);
        // The total arrives after the screen is set up, so the test waits for it before checking
        // the other fields.
        await(() -> "110,000".equals(text(config, R.id.text_province_daily_stat_widget_total)));
        assertEquals("DI Yogyakarta", text(config, R.id.text_province_daily_stat_widget_name));
        assertEquals("+52,000", text(config, R.id.text_province_daily_stat_widget_increase));
        assertEquals(": 3 cities", text(config, R.id.text_province_daily_stat_widget_zone_medium_risk));

        // Back saves the configuration, and the configuration screen then finishes with RESULT_OK.
        config.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        ProvinceDailyStatWidgetTable row = row(41);
        assertTrue(row.isUseCurrentLocationColumn());
        // 34 is the province nearest the Yogyakarta fix; a current-location widget stores it as
        // well as the flag.
        assertEquals(34, row.getProvinceKeyColumn());
        // Saving sends the update that schedules the widget's refresh job.
        await(() -> !jobs().getAllPendingJobs().isEmpty());
        assertArrayEquals(new int[]{41}, jobs().getAllPendingJobs().get(0).getExtras()
                .getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS));
    }

    /** A geocoder whose lookup fails, as it does offline. */
    @Implements(Geocoder.class)
    public static class OfflineGeocoder {
        /**
         * Every reverse-geocoding lookup in a test that uses this shadow fails with IOException.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            throw new IOException("offline");
        }
    }

    @Test
    @Config(shadows = OfflineGeocoder.class)
    public void withoutTheGeocoderTheCurrentLocationStillShowsItsProvince() {
        Activity config = openConfig(43);
        // The name still resolves to DI Yogyakarta, so finding the province from the fix cannot
        // depend on the geocoder succeeding.
        await(() -> "DI Yogyakarta".equals(text(config, R.id.text_province_daily_stat_widget_name)));
        assertEquals("110,000", text(config, R.id.text_province_daily_stat_widget_total));
    }

    @Test
    public void widgetForAPickedProvinceShowsThatProvince() {
        Activity config = openConfig(42);
        await(() -> "DI Yogyakarta".equals(text(config, R.id.text_province_daily_stat_widget_name)));

        config.findViewById(R.id.text_change_location).performClick();
        // The picker is started for a result, so its intent and request can be taken from the
        // shadow.
        ShadowActivity.IntentForResult pick = shadowOf(config).getNextStartedActivityForResult();
        assertEquals(ProvinceSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Built from the same intent, so the picker gets whatever the configuration screen passed
        // it.
        Activity select = Robolectric.buildActivity(ProvinceSelectActivity.class, pick.intent).setup().get();
        // Before the list loads, the picker shows the province the widget currently uses.
        assertEquals("DI Yogyakarta", text(select, R.id.text_province_name));
        await(() -> select.findViewById(R.id.layout_loading).getVisibility() == View.GONE);

        // "jawa" matches three provinces; the assertions check the order of the first two.
        AutoCompleteTextView search = pickFrom(select, "jawa", 3);
        assertEquals("Jawa Barat", name(search, 0));
        assertEquals("Jawa Tengah", name(search, 1));
        chooseSuggestion(search, 1);
        assertEquals("Jawa Tengah", text(select, R.id.text_province_name));
        select.onBackPressed();
        // Robolectric does not carry the result between activities built separately, so the
        // picker's result code and intent are fed to the configuration screen directly.
        shadowOf(config).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        // The stored list row (name only) shows first, then the fetched data.
        await(() -> "400,000".equals(text(config, R.id.text_province_daily_stat_widget_total)));
        assertEquals("Jawa Tengah", text(config, R.id.text_province_daily_stat_widget_name));
        config.onBackPressed();
        // The picked province, key 33, is saved only after back; the wait covers the write
        // finishing.
        await(() -> onWorker(() -> dao.selectWidgetDataSync(42).getProvinceKeyColumn()) == 33);
        assertFalse(row(42).isUseCurrentLocationColumn());
    }

    @Test
    public void provinceListComesFromRoomWhenItsRequestFails() {
        // Provinces whose data was fetched before are stored.
        ProvinceRepository repository = new ProvinceRepository((Context) app);
        // Fetching these two provinces' data stores them, which fills the table the picker falls
        // back on.
        repository.getProvincesDataByKeyIndex(51);
        repository.getProvincesDataByKeyIndex(34);
        // The fallback is only tested once both rows are stored.
        await(() -> onWorker(() -> dao.selectAll().size()) == 2);

        makeServerUnreachable();
        Activity select = Robolectric.buildActivity(ProvinceSelectActivity.class).setup().get();
        await(() -> select.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        // "a" matches both stored names; the order of the list is not asserted, so the names are
        // compared as a set.
        AutoCompleteTextView search = pickFrom(select, "a", 2);
        assertEquals(new HashSet<>(Arrays.asList("Bali", "DI Yogyakarta")),
                new HashSet<>(Arrays.asList(name(search, 0), name(search, 1))));
    }

    private Activity openConfig(int appWidgetId) {
        // The configure action and widget id are the extras the host sends when it asks for a
        // widget's configuration.
        Intent intent = new Intent(app, ProvinceDailyStatWidgetConfigActivity.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return Robolectric.buildActivity(ProvinceDailyStatWidgetConfigActivity.class, intent).setup().get();
    }

    /** Types into the search and waits for the filtered suggestions. */
    private static AutoCompleteTextView pickFrom(Activity select, String typed, int expected) {
        // The search field is reached by clicking the province text first.
        select.findViewById(R.id.text_province_edit).performClick();
        AutoCompleteTextView search = select.findViewById(R.id.autocomplete_province);
        search.setText(typed);
        // Suggestions come from an asynchronous filter, so the wait ends only when the adapter
        // exists and holds exactly the expected count.
        await(() -> search.getAdapter() != null && search.getAdapter().getCount() == expected);
        return search;
    }

    private static String name(AutoCompleteTextView search, int position) {
        // Suggestion items are ProvinceModel objects; their name field is what the assertions
        // compare.
        return ((ProvinceModel) search.getAdapter().getItem(position)).getNameField();
    }

    private ProvinceDailyStatWidgetTable row(int appWidgetId) {
        // Waits for the row to exist, then reads it again to return it.
        await(() -> onWorker(() -> dao.selectWidgetDataSync(appWidgetId)) != null);
        return onWorker(() -> dao.selectWidgetDataSync(appWidgetId));
    }

    private JobScheduler jobs() {
        // The same scheduler the widget schedules its refresh job with.
        return (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
