package com.dorbetec.elelim.feature.zonetransitionalert;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.PersistableBundle;
import android.util.Log;

import c.c.a.b.b.a_2;
import c.c.a.b.g.e.w;
import c.c.a.b.h.Geofence;
import c.c.a.b.h.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

  /**
   * Tag shared by every log line from this receiver.
   */
  private static final String LOG_TAG = GeofenceBroadcastReceiver.class.getSimpleName();

  /**
   * Rebuilds the event by reading the intent extras directly and only acts on exit transitions. On
   * exit it adds a new geofence centred where the user left and refreshes the widgets.
   */
  @SuppressWarnings({ "unchecked", "deprecation" })
  @Override public void onReceive(Context context, Intent intent) {
    GeofencingEvent geofencingEvent = null;

    // Build the geofencing event from the intent extras
    if (intent != null) {
      // -1 is the fallback when the extra is absent. The branch below treats -1 as "no error".
      int errorCode = intent.getIntExtra("gms_error_code", -1);

      int geofenceTransition = intent.getIntExtra(
          "com.google.android.location.intent.extra.transition", -1);

      // Only transition values 1, 2 and 4 are kept. Any other value, or a missing extra, becomes
      // -1.
      if (geofenceTransition != 1 &&
          geofenceTransition != 2 &&
          geofenceTransition != 4) {
        geofenceTransition = -1;
      }

      // Stays null when the intent has no geofence list, and the exit branch then skips.
      ArrayList<Geofence> triggeringGeofences = null;
      ArrayList<byte[]> triggeringGeofencesBytes = (ArrayList<byte[]>)intent.getSerializableExtra(
          "com.google.android.location.intent.extra.geofence_list");

      if (triggeringGeofencesBytes != null) {
        triggeringGeofences = new ArrayList<>(triggeringGeofencesBytes.size());
        for (byte[] bytes : triggeringGeofencesBytes) {
          // Each entry is a marshalled Parcel. It is rebuilt into a fresh Parcel and read back
          // through w.CREATOR.
          Parcel parcel = Parcel.obtain();
          parcel.unmarshall(bytes, 0, bytes.length);
          // unmarshall leaves the read position at the end of the data. Without rewinding to 0,
          // the creator would read past the bytes.
          parcel.setDataPosition(0);
          w gf = w.CREATOR.createFromParcel(parcel);
          // The Parcel is returned to the pool once the geofence has been read from it.
          parcel.recycle();
          triggeringGeofences.add(gf);
        }
      }

      Location triggeringLocation = intent.getParcelableExtra(
          "com.google.android.location.intent.extra.triggering_location");

      geofencingEvent = new GeofencingEvent(errorCode,
          geofenceTransition,
          triggeringGeofences,
          triggeringLocation);
    }

    // The else branch reads a as the error code, so -1 here is the same "no error" value defaulted
    // above.
    if (geofencingEvent.a == -1) {
      Log.d(LOG_TAG, "---##onReceive::Event:" + geofencingEvent);

      int geofenceTransition = geofencingEvent.b;
      List<Geofence> triggeringGeofences = geofencingEvent.c;

      // 2 = exit transition
      if (geofenceTransition == 2
          && triggeringGeofences != null && triggeringGeofences.size() > 0) {
        // With no location there is nothing to centre the new geofence on, so the widgets are not
        // refreshed either.
        Location triggeringLocation = geofencingEvent.d;
        if (triggeringLocation != null) {
          // The application context is passed because the Geofencing singleton keeps whichever
          // context it first receives.
          Geofencing geofencing = Geofencing.getInstance(context.getApplicationContext());
          geofencing.addGeofencing(triggeringLocation.getLatitude(), triggeringLocation.getLongitude());

          updateTravelerWidgets(context);
        }
      }

      Log.e(LOG_TAG, "---##onReceive::Triggering Event: " + geofencingEvent.c);
    } else {
      int errorCode = geofencingEvent.a;
      String s;

      // Codes without a case here fall through to a_2.z for their text.
      switch (errorCode) {
        case 1000:
          s = "GEOFENCE_NOT_AVAILABLE";
          break;
        case 1001:
          s = "GEOFENCE_TOO_MANY_GEOFENCES";
          break;
        case 1002:
          s = "GEOFENCE_TOO_MANY_PENDING_INTENTS";
          break;
        case 1004:
          s = "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION";
          break;
        default:
          s = a_2.z(errorCode);
          break;
      }
      Log.e(LOG_TAG, "---##onReceive::Failed to receive Geofencing event:" + s);
    }
  }

  /**
   * Job id 1 is also used by TravelerWidget.onUpdate. Scheduling an existing id replaces the
   * pending job, so the two paths overwrite each other.
   */
  private void updateTravelerWidgets(Context context) {
    Log.d(LOG_TAG, "---##updateTravelerWidgets##---");

    JobScheduler jobScheduler =
        (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    ComponentName componentName = new ComponentName(context, LocationJobService.class);
    PersistableBundle pBundle = new PersistableBundle();
    // Only this path sets the flag. Jobs scheduled from TravelerWidget leave it out, and it then
    // reads as false.
    pBundle.putBoolean("send_notification_input_data", true);
    // NETWORK_TYPE_ANY holds the job until some network is connected.
    JobInfo jobInfo = new JobInfo.Builder(1, componentName)
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        .setExtras(pBundle)
        .build();
    jobScheduler.schedule(jobInfo);
  }
}
