/*
 * Tests for the traveler widget, with a simulated fix near Bandung. The first test configures one
 * widget's background, runs the location job service, and checks that the widget shows Bandung and
 * its zone. It then reopens the configuration to check that the saved style is loaded. The second
 * test places two widgets and checks that the refresh button on one schedules the location job for
 * that widget alone.
 */
package com.dorbetec.elelim.feature.zonetransitionalert;

import static com.dorbetec.elelim.AppTestSupport.await;
import static com.dorbetec.elelim.AppTestSupport.simulateFix;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.widget.WidgetTestBase;

import com.dorbetec.elelim.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** Job 18: the traveler widget configured, then refreshed with the zone of the device's fix. */
public class TravelerWidgetTest extends WidgetTestBase {

    @Test
    public void refreshedWidgetShowsTheZoneOfTheDevicesFix() {
        // The fix is set before the widget exists, so the refresh job finds Bandung.
        simulateFix(app, -6.92, 107.62);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(TravelerWidget.class, R.layout.widget_traveler);
        // Cancels the job that placing the widget scheduled, id 1, so the job run below follows
        // the configuration.
        app.getSystemService(JobScheduler.class).cancel(1);

        Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        TravelerWidgetConfigActivity config =
                Robolectric.buildActivity(TravelerWidgetConfigActivity.class, configure).setup().get();
        config.findViewById(R.id.radio_background_white).performClick();
        ((SeekBar) config.findViewById(R.id.seek_background_transparency)).setProgress(70);
        config.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());

        runJob(LocationJobService.class, 1);
        View widget = widgets.getViewFor(widgetId);
        assertEquals("Bandung", ((TextView) widget.findViewById(R.id.text_traveler_widget_location)).getText().toString());
        assertEquals("Green\nzone", ((TextView) widget.findViewById(R.id.text_traveler_widget_zone_data)).getText().toString());

        // Configuring it again starts from the stored style
        TravelerWidgetConfigActivity again =
                Robolectric.buildActivity(TravelerWidgetConfigActivity.class, configure).setup().get();
        // The stored style loads asynchronously, so the test waits for the white radio to be
        // checked before it reads the seek bar.
        await(() -> ((RadioButton) again.findViewById(R.id.radio_background_white)).isChecked());
        assertEquals(70, ((SeekBar) again.findViewById(R.id.seek_background_transparency)).getProgress());
    }

    @Test
    public void eachRefreshButtonRefreshesItsOwnWidget() {
        simulateFix(app, -6.92, 107.62);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int[] ids = widgets.createWidgets(TravelerWidget.class, R.layout.widget_traveler, 2);
        // Both widgets are drawn first, so their refresh buttons hold their click targets.
        runJob(LocationJobService.class, 1);

        widgets.getViewFor(ids[0]).findViewById(R.id.image_widget_refresh).performClick();
        // Runs the posted work from the click, so the job is scheduled before the scheduler is
        // queried.
        ShadowLooper.idleMainLooper();
        JobInfo refresh = app.getSystemService(JobScheduler.class).getPendingJob(1);
        // The pending job 1 must carry only the clicked widget's id, not both.
        assertArrayEquals(new int[]{ids[0]}, refresh.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS));
    }
}
