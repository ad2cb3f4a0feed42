/*
 * Robolectric tests for the notification setting screen and its background-location permission
 * flow, the language setting screen, and the drawer's current-location row on the main screen.
 * Fields and helpers such as app, launch, controller, activity, webView, awaitUrl and HOME come
 * from MainScreenTestBase. Locations are fed with simulateFix, then the main looper is idled.
 * switchOn clicks the switch and returns the explanation dialog. answerPrompt continues from that
 * dialog, checks that only background location is requested and delivers the answer by hand. The
 * assertions read the default shared preferences, the JobScheduler and recorded broadcasts.
 */
package com.dorbetec.elelim.ui;

import static com.dorbetec.elelim.AppTestSupport.await;
import static com.dorbetec.elelim.AppTestSupport.grantLocation;
import static com.dorbetec.elelim.AppTestSupport.simulateFix;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.dorbetec.elelim.R;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceDailyStatWidget;
import com.dorbetec.elelim.feature.stayathomewidget.IxreTraWidget;
import com.dorbetec.elelim.feature.zonetransitionalert.GeofenceBroadcastReceiver;
import com.dorbetec.elelim.feature.zonetransitionalert.LocationJobService;
import com.dorbetec.elelim.feature.zonetransitionalert.TravelerWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Jobs 8 and 9, the notification and language settings; job 15, the current location. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndLocationTest extends MainScreenTestBase {
    /**
     * The screens' stored settings are checked here rather than through their views.
     */
    private SharedPreferences prefs;

    @Before
    public void openPreferences() {
        // Opened before each test from the app context set up by the base class.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private void fix(double latitude, double longitude) {
        simulateFix(app, latitude, longitude);
        // Listeners registered on the main looper, including the geofencing monitor, see a fix
        // only once that looper is idled.
        ShadowLooper.idleMainLooper();
    }

    /** Foreground location granted; turns the switch on, which explains background location. */
    private Dialog switchOn(NotificationSettingActivity activity) {
        SwitchCompat toggle = activity.findViewById(R.id.switch_notification_setting);
        // Precondition: notifications start off, so a test that already turned them on cannot call
        // this again.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        // Idling commits the dialog fragment; without it, the tag lookup returns null and
        // getDialog() throws a NullPointerException.
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("agreement")).getDialog();
    }

    /** Continues from the explanation to the system prompt and answers it. */
    private void answerPrompt(NotificationSettingActivity activity, Dialog explanation, boolean grant) {
        explanation.findViewById(R.id.text_continue_setting).performClick();
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        // Only background location may be asked for here; foreground location is granted
        // beforehand by grantLocation.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, prompt.requestedPermissions);
        if (grant) {
            // The grant is made before the result is delivered, so the screen's own permission
            // check agrees with the result it receives.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        // Robolectric does not deliver permission results by itself, so the test calls the
        // callback directly.
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void switchingNotificationsOnStoresTheConfigSchedulesTheJobAndArmsTheGeofence() {
        grantLocation();
        // A last-known fix exists before the screen opens.
        fix(-6.1955, 106.8315);
        NotificationSettingActivity activity = Robolectric.setupActivity(NotificationSettingActivity.class);
        assertEquals(activity.getString(R.string.menu_notification), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        Dialog explanation = switchOn(activity);
        assertEquals(activity.getString(R.string.cont),
                ((TextView) explanation.findViewById(R.id.text_continue_setting)).getText().toString());
        answerPrompt(activity, explanation, true);

        // The geofence config is stored asynchronously; with a default of 0, the wait ends only
        // once 500 is written.
        await(() -> prefs.getFloat("radius", 0) == 500f);
        assertEquals(15, prefs.getInt("duration", 0));
        assertTrue(prefs.getBoolean("notification_setting", false));
        // Job id 2 is the one the other tests expect to be null after a refusal and non-null after
        // a grant.
        JobInfo job = activity.getSystemService(JobScheduler.class).getPendingJob(2);
        assertEquals(LocationJobService.class.getName(), job.getService().getClassName());
        // 15 * 60 * 1000 = 900,000 ms, a 15-minute period.
        assertEquals(15 * 60 * 1000L, job.getIntervalMillis());
        assertTrue(job.getExtras().getBoolean("send_notification_input_data"));

        // the geofence is armed at the fix: leaving it tells GeofenceBroadcastReceiver
        fix(-6.1955, 106.8315);
        fix(-6.92, 107.62);
        List<String> receivers = new ArrayList<>();
        // Broadcasts without an explicit component are skipped; the geofence's PendingIntent names
        // its receiver.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getComponent() != null) receivers.add(intent.getComponent().getClassName());
        }
        assertTrue(receivers.contains(GeofenceBroadcastReceiver.class.getName()));

        // off only stops the notifying
        ((SwitchCompat) activity.findViewById(R.id.switch_notification_setting)).performClick();
        assertFalse(prefs.getBoolean("notification_setting", true));
    }

    @Test
    public void aRefusedPromptTurnsTheSwitchOffAndTheThirdExplanationOffersSettingsOrLater() {
        grantLocation();
        NotificationSettingActivity activity = Robolectric.setupActivity(NotificationSettingActivity.class);
        SwitchCompat toggle = activity.findViewById(R.id.switch_notification_setting);
        answerPrompt(activity, switchOn(activity), false);
        assertFalse(toggle.isChecked());
        assertFalse(prefs.getBoolean("notification_setting", true));
        // A refusal leaves no job with id 2 scheduled.
        assertNull(activity.getSystemService(JobScheduler.class).getPendingJob(2));

        // commit() writes synchronously, so the next switch click reads level 2 and shows the last
        // explanation.
        prefs.edit().putInt("background_location_permission_level", 2).commit();
        Dialog explanation = switchOn(activity);
        assertEquals(activity.getString(R.string.permission_location_last_level),
                ((TextView) explanation.findViewById(R.id.text_location_permission)).getText().toString());
        assertEquals(activity.getString(R.string.setting),
                ((TextView) explanation.findViewById(R.id.text_continue_setting)).getText().toString());
        TextView later = explanation.findViewById(R.id.text_cancel_later);
        assertEquals(activity.getString(R.string.later), later.getText().toString());
        later.performClick();
        assertFalse(toggle.isChecked());
        // Choosing later both leaves the switch off and finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSettingsOfTheLastExplanationTurnNotificationsOnWhenTheUserAllowsThere() {
        grantLocation();
        // The level is stored before the screen is created, so the first explanation is already
        // the last one.
        prefs.edit().putInt("background_location_permission_level", 2).commit();
        NotificationSettingActivity activity = Robolectric.setupActivity(NotificationSettingActivity.class);
        switchOn(activity).findViewById(R.id.text_continue_setting).performClick();
        // The app details screen is started for a result, so it is read from the for-result queue.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The result comes back as cancelled, yet the switch ends up on, because the screen
        // re-checks the granted permission itself rather than the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_notification_setting)).isChecked());
        assertNotNull(activity.getSystemService(JobScheduler.class).getPendingJob(2));
        // the geofence config it fetched arrives within this test, not in the next one
        await(() -> prefs.getFloat("radius", 0) == 500f);
    }

    @Test
    public void choosingIndonesianRefreshesWidgetsRecreatesTheScreenAndMainFetchesItsUrls() {
        launch(new Intent());
        // The main screen is open and has loaded its home URL before the language changes.
        awaitUrl(HOME);
        // The controller is kept because the screen recreates itself, and language.get() then
        // returns the new instance.
        ActivityController<LanguageSettingActivity> language = Robolectric.buildActivity(LanguageSettingActivity.class).setup();
        TextView indonesian = language.get().findViewById(R.id.text_language_setting_indonesia);
        indonesian.performClick();
        // Idling runs the recreation and the widget update broadcasts.
        ShadowLooper.idleMainLooper();

        assertEquals("in", prefs.getString("language_setting", ""));
        assertTrue(prefs.getBoolean("language_changed", false));
        List<String> refreshed = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
                refreshed.add(intent.getComponent().getClassName());
            }
        }
        // List equality checks order and count, so each of the three widgets is updated exactly
        // once, in this order.
        assertEquals(List.of(TravelerWidget.class.getName(), IxreTraWidget.class.getName(),
                ProvinceDailyStatWidget.class.getName()), refreshed);

        // the recreated screen speaks Indonesian and marks its row
        LanguageSettingActivity recreated = language.get();
        assertEquals("Bahasa", ((Toolbar) recreated.findViewById(R.id.toolbar)).getTitle());
        assertEquals("> Bahasa Indonesia",
                ((TextView) recreated.findViewById(R.id.text_language_setting_indonesia)).getText().toString());

        // back on the main screen the tab URLs of the language are fetched
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        activity = controller.get();
        // The base-class fields are re-read after resume so awaitUrl watches the web view of the
        // current instance.
        webView = activity.findViewById(R.id.web_view);
        awaitUrl("https://www.vendor.example/id/dashboard");
        // The flag is cleared once the main screen has handled the change, so it is handled only
        // once.
        assertFalse(prefs.getBoolean("language_changed", true));
    }

    @Test
    public void aDeviceFixShowsTheZoneOfThatPlaceAsTheDrawersCurrentLocation() {
        grantLocation();
        // The fix is given before launch so the drawer can look up the zone on start.
        fix(-6.1955, 106.8315);
        launch(new Intent());
        TextView current = activity.findViewById(R.id.text_your_location);
        // The zone lookup completes later; contentEquals compares the view's CharSequence without
        // converting it first.
        await(() -> "Menteng".contentEquals(current.getText()));
        assertEquals("Menteng", current.getText().toString());
        assertEquals(R.drawable.icon_medium_risk,
                shadowOf(current.getCompoundDrawablesRelative()[2]).getCreatedFromResId());
        assertEquals(3172, prefs.getInt("current_location_key", 0));
    }
}
