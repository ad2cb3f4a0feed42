/*
 * Settings screen for zone-transition notifications. It drives a periodic location job and a
 * geofence from the permission and location callbacks of LocationActivity. The switch shows the
 * saved setting only while the needed location permissions are held. A background-location grant
 * schedules the job with the saved duration and then fetches a server config. The config stores
 * radius and duration, and the job is scheduled again so its interval follows the new value. A
 * refusal unchecks the switch, and a cancel closes the screen.
 */
package com.dorbetec.elelim.ui;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.android.volley.Response;

import app.location.LocationActivity;
import app.listeners.NotificationSwitchListener;

import com.dorbetec.elelim.R;
import com.dorbetec.elelim.api.ErrorListener;
import com.dorbetec.elelim.api.BralaTecApi;
import com.dorbetec.elelim.feature.zonetransitionalert.Geofencing;
import com.dorbetec.elelim.feature.zonetransitionalert.LocationJobService;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettingActivity extends LocationActivity {
    private final static String LOG_TAG = NotificationSettingActivity.class.getSimpleName();
    private BralaTecApi api;
    private SwitchCompat notificationSettingSwitch;

    @Override
    public void onBackgroundLocationPermissionGranted() {
        super.onBackgroundLocationPermissionGranted();

        // The job starts right away with whatever duration is already saved, without waiting for
        // the config request.
        loadLocation();
        createLocationBackgroundTask();

        Response.Listener<JSONObject> configListener = response -> {
            Log.d(LOG_TAG, "---##fetchTransitionAlertConfig::onResponse::" + response);
            JSONObject data = null;
            try {
                data = response.getJSONObject("data");
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // The radius arrives as an int but is stored as a float. The two values are saved
                // as two separate edits, so a missing radius also skips the duration.
                prefs.edit().putFloat("radius", data.getInt("radius")).apply();
                prefs.edit().putInt("duration", data.getInt("duration")).apply();
            } catch (JSONException e) {
                Log.e(LOG_TAG, "---##fetchTransitionAlertConfig::onResponse::" + e.getMessage());
            }

            // This runs even when parsing failed, so the job is checked again against the stored
            // or default duration.
            loadLocation();
            createLocationBackgroundTask();
        };
        api.fetchTransitionAlertConfig(configListener, new ErrorListener("fetchTransitionAlertConfig"));
    }

    private void createLocationBackgroundTask() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The duration is in minutes, with 15 as the default when nothing is saved.
        int duration = prefs.getInt("duration", 15);
        Log.d(LOG_TAG, "---##createLocationBackgroundTask::Interval:" + duration);

        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(this, LocationJobService.class);

        // 2 is the job id of the periodic location task
        JobInfo pendingJob = jobScheduler.getPendingJob(2);
        if (pendingJob != null) {
            long intervalMillis = pendingJob.getIntervalMillis();
            // Minutes are converted to milliseconds, so 15 gives 900000, and that is compared with
            // the pending job's interval.
            long durationMillis = duration * 1000 * 60;
            if (intervalMillis == durationMillis) {
                Log.d(LOG_TAG, "---##createLocationBackgroundTask::There is service exist with ID:" + pendingJob.getId() + ", and interval time " + pendingJob.getIntervalMillis() + " milliseconds");
                // An identical job is already pending, so it is kept rather than rescheduled.
                return;
            }
        }

        PersistableBundle bundle = new PersistableBundle();
        bundle.putBoolean("send_notification_input_data", true);

        // Scheduling under the same id 2 replaces any pending job with a different interval. The
        // job runs periodically whenever any network is available.
        JobInfo.Builder builder = new JobInfo.Builder(2, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(duration * 1000 * 60)
                .setExtras(bundle);

        jobScheduler.schedule(builder.build());
    }

    @Override
    public void onBackgroundLocationPermissionNotGranted() {
        super.onBackgroundLocationPermissionNotGranted();
        notificationSettingSwitch.setChecked(false);
    }

    @Override
    public void onCanceled() {
        super.onCanceled();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        api = new BralaTecApi(this);
        getToolbar().setTitle(R.string.menu_notification);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        notificationSettingSwitch = findViewById(R.id.switch_notification_setting);
        // The listener is attached before the initial setChecked calls, so restoring a true value
        // here also invokes it.
        notificationSettingSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this, prefs));
        boolean isEnable = prefs.getBoolean("notification_setting", false);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 the background location permission is needed as well. Without it
                // the switch is shown off whatever the saved value is.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    notificationSettingSwitch.setChecked(isEnable);
                } else {
                    notificationSettingSwitch.setChecked(false);
                }
            } else {
                notificationSettingSwitch.setChecked(isEnable);
            }
        } else {
            notificationSettingSwitch.setChecked(false);
        }
    }

    @Override
    public void onLocationAvailable(Location loc) {
        super.onLocationAvailable(loc);
        // Each location delivered by LocationActivity registers a geofence at that point.
        Geofencing.getInstance(getApplicationContext()).addGeofencing(loc.getLatitude(), loc.getLongitude());
    }
}
