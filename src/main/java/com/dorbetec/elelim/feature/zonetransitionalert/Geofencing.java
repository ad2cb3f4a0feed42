/*
 * Keeps one process-wide helper that registers an exit-only circular geofence around a given
 * point. The broadcast PendingIntent to GeofenceBroadcastReceiver is built once in the constructor
 * and reused. Every geofence uses the same request id, so each addGeofencing call replaces the
 * previous fence instead of adding another. The radius is read from the default shared preferences
 * on each call.
 */
package com.dorbetec.elelim.feature.zonetransitionalert;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;

import java.lang.ref.WeakReference;

public class Geofencing {

  private static final String LOG_TAG = Geofencing.class.getSimpleName();

  private static Geofencing instance;
  private final WeakReference<Context> context;
  private PendingIntent geofencePendingIntent;

  private Geofencing(Context context) {
    this.context = new WeakReference<>(context);
    // The field is still null at this point, so this call builds the intent; later calls return
    // the cached one.
    geofencePendingIntent = createGeofencePendingIntent();
  }

  /**
   * The context argument is used only on the first call; later callers get the existing instance
   * whatever they pass.
   */
  public static synchronized Geofencing getInstance(Context context) {
    if (instance == null) {
      instance = new Geofencing(context);
    }
    return instance;
  }

  private PendingIntent createGeofencePendingIntent() {
    if (geofencePendingIntent != null) {
      return geofencePendingIntent;
    }
    // Request code 0 with FLAG_UPDATE_CURRENT makes every registration target the same broadcast
    // intent.
    Intent intent = new Intent(context.get(), GeofenceBroadcastReceiver.class);
    return geofencePendingIntent = PendingIntent.getBroadcast(context.get(), 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private GeofencingRequest createGeofencingRequest(Geofence geofence) {
    int initialTrigger = 5;

    return new GeofencingRequest.Builder()
        .setInitialTrigger(initialTrigger)
        .addGeofence(geofence)
        .build();
  }

  private Geofence createGeofence(double latitude, double longitude) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
        context.get());
    // When "radius" is missing the value falls back to 10000, which the geofence API takes as
    // metres.
    float radius = sharedPreferences.getFloat("radius", 10000);
    Log.d(LOG_TAG, "---##createGeofence::Radius:" + radius);
    // Exit-only geofence that never expires
    int transitions = Geofence.GEOFENCE_TRANSITION_EXIT;
    long durationMs = Geofence.NEVER_EXPIRE;

    return new Geofence.Builder()
        .setRequestId("elelim")
        .setTransitionTypes(transitions)
        .setCircularRegion(latitude, longitude, radius)
        .setExpirationDuration(durationMs)
        .build();
  }

  public void addGeofencing(double latitude, double longitude) {
    Geofence geofence = createGeofence(latitude, longitude);

    GeofencingClient locationServices = new GeofencingClient(context.get());

    // addGeofences throws SecurityException when location permission is missing; it is caught and
    // logged, and no new fence is added.
    try {
      GeofencingRequest geofencingRequest = createGeofencingRequest(geofence);
      PendingIntent pendingIntent = createGeofencePendingIntent();

      // Registration is asynchronous. The call returns before the outcome is known and the
      // listeners only log it, so callers get no success signal.
      locationServices.addGeofences(geofencingRequest, pendingIntent)
          .addOnSuccessListener(unused ->
              Log.i(LOG_TAG, "---##Successfully add geofence##---"))
          .addOnFailureListener(e ->
              Log.e(LOG_TAG, "---##Failed to add geofence:" + e));
    } catch (SecurityException se) {
      Log.e(LOG_TAG, "---##Error while adding geofence:" + se);
    }
  }
}
