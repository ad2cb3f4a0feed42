/*
 * Tests for the stay-at-home widget, IxreTraWidget, run with two saved locations stored with empty
 * zones. The first test takes one widget through its configuration screen and the location select
 * screen, pins both locations, saves, and runs the refresh job service, which must draw both names
 * and the zones fetched from the server. The second test pins a location directly in the database
 * for each of two widgets. It then checks that a slot's click opens the location pinned on that
 * same widget.
 */
package com.dorbetec.elelim.feature.stayathomewidget;

import static com.dorbetec.elelim.AppTestSupport.await;
import static com.dorbetec.elelim.AppTestSupport.locationRow;
import static com.dorbetec.elelim.AppTestSupport.onWorker;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.location.LocationBookmark;
import app.location.LocationBookmarkAdapter;
import app.widget.WidgetTestBase;

import com.dorbetec.elelim.R;
import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.database.IxreTraWidgetLocationCrossRefTable;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Job 17: the stay-at-home widget configured with pinned locations, then refreshed. */
public class StayAtHomeWidgetTest extends WidgetTestBase {

    /**
     * The empty zone strings make it visible when the refresh shows zones fetched from the server
     * rather than stored ones.
     */
    @Before
    public void setUp() {
        // two saved locations (away from the fallback point, which becomes the current location)
        // whose stored zones are out of date
        onWorker(() -> {
            AppDatabase.getInstance(app).getLocationDataDao().insert(locationRow(3273, "kota", "Bandung", "", true));
            AppDatabase.getInstance(app).getLocationDataDao().insert(locationRow(3578, "kota", "Surabaya", "", true));
        });
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void configuredWidgetShowsThePinnedLocationsAndTheirZones() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Placing the widget schedules its refresh job, id 3.
        int widgetId = widgets.createWidget(IxreTraWidget.class, R.layout.widget_stay_at_home);

        // the job that placing the widget scheduled; configuring must schedule it again
        app.getSystemService(JobScheduler.class).cancel(3);

        // Only the widget id is passed; no action is set on the configure intent.
        Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        ActivityController<IxreTraWidgetConfigActivity> config =
                Robolectric.buildActivity(IxreTraWidgetConfigActivity.class, configure).setup();
        config.get().findViewById(R.id.text_change_location).performClick();
        // The select screen is started without a result, so the pins it saves are shared with the
        // configuration screen through the database rather than through a returned intent.
        Intent select = shadowOf(config.get()).getNextStartedActivity();
        // Pausing and stopping the configuration screen mirrors leaving it for the select screen;
        // starting and resuming it later lets it reload the pins.
        config.pause().stop();

        // Pin both saved locations on the select screen, then go back to save them
        IxreTraWidgetLocationSelectActivity selectActivity =
                Robolectric.buildActivity(IxreTraWidgetLocationSelectActivity.class, select).setup().get();
        // The view model is taken from the select screen, so this is the instance whose
        // pinned-locations data the screen observed.
        IxreTraWidgetViewModel viewModel = new ViewModelProvider(selectActivity).get(IxreTraWidgetViewModel.class);
        LocationBookmarkAdapter adapter = (LocationBookmarkAdapter)
                ((RecyclerView) selectActivity.findViewById(R.id.list_other_locations)).getAdapter();
        // the stored pins are read once, then the screen stops observing them
        await(() -> !viewModel.getPinnedLocations().hasActiveObservers()
                && adapter.bookmarks != null && adapter.bookmarks.size() == 2);
        // Each check marks one saved location as pinned; back then saves both.
        for (LocationBookmark location : adapter.bookmarks) selectActivity.onCheckedChange(true, location);
        selectActivity.onBackPressed();

        config.start().resume();
        // The configuration screen must see both pins before back saves the configuration and
        // returns RESULT_OK.
        await(() -> viewModel.getPinnedLocations().getValue() != null
                && viewModel.getPinnedLocations().getValue().size() == 2);
        config.get().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(config.get()).getResultCode());

        // The refresh job was cancelled above, so only the schedule from configuring can have put
        // it back before it runs here.
        runJob(IxreTraWidget.IxreTraWidgetService.class, 3);
        View widget = widgets.getViewFor(widgetId);
        assertEquals("Bandung", text(widget, R.id.text_stay_at_home_widget_location_first));
        assertEquals("Surabaya", text(widget, R.id.text_stay_at_home_widget_location_second));
        // zones from the server: low and RESIKO SEDANG
        assertEquals("Green\nzone", text(widget, R.id.text_stay_at_home_widget_zone_first));
        assertEquals("Orange\nzone", text(widget, R.id.text_stay_at_home_widget_zone_second));
    }

    /** Places a widget pinning one location and draws it; returns its id. */
    private int drawWidgetPinning(ShadowAppWidgetManager widgets, int locationKey) {
        // Creates the pin row in the database, skipping the configuration screens, then refreshes
        // so the widget's views hold its slot intents.
        int widgetId = widgets.createWidget(IxreTraWidget.class, R.layout.widget_stay_at_home);
        IxreTraWidgetLocationCrossRefTable pin = new IxreTraWidgetLocationCrossRefTable();
        pin.setWidgetIdColumn(widgetId);
        pin.setLocationKeyColumn(locationKey);
        pin.setLocationTypeColumn("kota");
        // Writes the mapping between widget and location for this widget id only.
        onWorker(() -> AppDatabase.getInstance(app).getIxreTraWidgetDataDao()
                .insertMapping(widgetId, Collections.singletonList(pin)));
        runJob(IxreTraWidget.IxreTraWidgetService.class, 3);
        return widgetId;
    }

    @Test
    public void eachWidgetsSlotOpensItsOwnLocation() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int bandungWidget = drawWidgetPinning(widgets, 3273);
        // The second widget, pinning Surabaya (3578), is drawn last, so if its slot intent
        // replaced the first widget's, the Bandung slot would carry 3578.
        drawWidgetPinning(widgets, 3578);

        widgets.getViewFor(bandungWidget).findViewById(R.id.layout_stay_at_home_widget_location_first).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The first slot fires this action with the pinned location's key under "pinned_key"; a
        // missing key would read as 0 and fail.
        assertEquals("elelim.onclick.widget_pinned1", opened.getAction());
        assertEquals(3273, opened.getIntExtra("pinned_key", 0));
    }
}
