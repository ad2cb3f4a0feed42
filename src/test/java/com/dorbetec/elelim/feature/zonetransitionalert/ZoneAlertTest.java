package com.dorbetec.elelim.feature.zonetransitionalert;

import static com.dorbetec.elelim.AppTestSupport.simulateFix;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import androidx.preference.PreferenceManager;

import app.widget.WidgetTestBase;

import com.dorbetec.elelim.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Job 20: leaving the geofence posts a notification when the zone's risk level changes. */
public class ZoneAlertTest extends WidgetTestBase {

    /**
     * Arms the geofence in Gambir (a red zone), with the last seen risk level and the setting
     * given, moves the device to Bandung (green: level 1) and runs the job the exit schedules.
     */
    private List<Notification> leaveGambir(int lastLevel, boolean notificationsOn) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putFloat("radius", 500f)
                .putInt("COLOR", lastLevel)
                .putBoolean("notification_setting", notificationsOn)
                .apply();
        // the job that the exit schedules refreshes the traveler widgets
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(TravelerWidget.class, R.layout.widget_traveler);
        Geofencing.getInstance(app).addGeofencing(-6.1767, 106.8190);
        simulateFix(app, -6.1767, 106.8190);
        ShadowLooper.idleMainLooper();
        app.getSystemService(JobScheduler.class).cancel(1);

        simulateFix(app, -6.92, 107.62);
        ShadowLooper.idleMainLooper();
        runJob(LocationJobService.class, 1);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void exitIntoAZoneOfAnotherLevelPostsTheZoneNotification() {
        List<Notification> posted = leaveGambir(4, true);
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.no_risk_zone_title),
                posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("COLOR", 0));
    }

    @Test
    public void noNotificationWhenTheLevelIsUnchangedOrNotificationsAreOff() {
        assertEquals(0, leaveGambir(1, true).size());
        assertEquals(0, leaveGambir(4, false).size());
    }
}
