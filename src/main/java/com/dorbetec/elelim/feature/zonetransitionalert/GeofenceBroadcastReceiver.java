/*
 * Turns geofence exit events into a new geofence and a background refresh job. On an exit, the
 * receiver moves the single geofence to the exit point through the Geofencing singleton, so the
 * circle follows the device. It then schedules LocationJobService with the notification flag set.
 * Errors in the event are only logged.
 */
package com.dorbetec.elelim.feature.zonetransitionalert;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.PersistableBundle;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

  private static final String LOG_TAG = GeofenceBroadcastReceiver.class.getSimpleName();

  /**
   * Reads the geofencing event from the intent and only acts on exit transitions. On
   * exit it adds a new geofence centred where the user left and refreshes the widgets.
   */
  @Override public void onReceive(Context context, Intent intent) {
    // Build the geofencing event from the intent extras
    GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

    if (!geofencingEvent.hasError()) {
      Log.d(LOG_TAG, "---##onReceive::Event:" + geofencingEvent);

      int geofenceTransition = geofencingEvent.getGeofenceTransition();
      List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

      // Goes on only for an exit transition with a non-empty fence list; any other event falls
      // through to the log below.
      if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT
          && triggeringGeofences != null && triggeringGeofences.size() > 0) {
        Location triggeringLocation = geofencingEvent.getTriggeringLocation();
        // Without a triggering location there is no centre for the next fence, so neither the
        // geofence nor the widgets are refreshed.
        if (triggeringLocation != null) {
          // The singleton keeps only the context from its first call, so the long-lived
          // application context is passed rather than the receiver's.
          Geofencing geofencing = Geofencing.getInstance(context.getApplicationContext());
          geofencing.addGeofencing(triggeringLocation.getLatitude(), triggeringLocation.getLongitude());

          updateTravelerWidgets(context);
        }
      }

      Log.e(LOG_TAG, "---##onReceive::Triggering Event: " + geofencingEvent.getTriggeringGeofences());
    } else {
      int errorCode = geofencingEvent.getErrorCode();
      String s = GeofenceStatusCodes.getStatusCodeString(errorCode);
      Log.e(LOG_TAG, "---##onReceive::Failed to receive Geofencing event:" + s);
    }
  }

  private void updateTravelerWidgets(Context context) {
    Log.d(LOG_TAG, "---##updateTravelerWidgets##---");

    JobScheduler jobScheduler =
        (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    ComponentName componentName = new ComponentName(context, LocationJobService.class);
    PersistableBundle pBundle = new PersistableBundle();
    // TravelerWidget's job leaves this flag out, so it reads as false there. Only refreshes
    // started by a geofence exit may post a notification.
    pBundle.putBoolean("send_notification_input_data", true);
    // TravelerWidget uses the same job id 1, so scheduling here replaces a pending job with that
    // id.
    JobInfo jobInfo = new JobInfo.Builder(1, componentName)
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        .setExtras(pBundle)
        .build();
    jobScheduler.schedule(jobInfo);
  }
}
