package com.dorbetec.elelim.feature.zonetransitionalert;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import b.u.PreferenceManager;

import c.c.a.b.b.a_2;
import c.c.a.b.d.l.c_2;
import c.c.a.b.d.l.l.l;
import c.c.a.b.g.e.o;
import c.c.a.b.g.e.w;
import c.c.a.b.h.Geofence;
import c.c.a.b.h.GeofencingClient;
import c.c.a.b.h.GeofencingRequest;
import c.c.a.b.h.LocationServices;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that adds exit geofences. Every geofence it adds reports back to
 * GeofenceBroadcastReceiver.
 */
public class Geofencing {

  private static final String LOG_TAG = Geofencing.class.getSimpleName();

  private static Geofencing instance;
  private final WeakReference<Context> context;
  private PendingIntent geofencePendingIntent;

  private Geofencing(Context context) {
    this.context = new WeakReference<>(context);
    geofencePendingIntent = createGeofencePendingIntent();
  }

  /**
   * Only the first call's context is kept. Later context arguments are ignored.
   */
  public static synchronized Geofencing getInstance(Context context) {
    if (instance == null) {
      instance = new Geofencing(context);
    }
    return instance;
  }

  /**
   * Cached after the first build, so every request reuses one PendingIntent. FLAG_UPDATE_CURRENT
   * with request code 0 also matches any existing one.
   */
  private PendingIntent createGeofencePendingIntent() {
    if (geofencePendingIntent != null) {
      return geofencePendingIntent;
    }
    Intent intent = new Intent(context.get(), GeofenceBroadcastReceiver.class);
    return geofencePendingIntent = PendingIntent.getBroadcast(context.get(), 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private GeofencingRequest createGeofencingRequest(Geofence geofence) {
    List<w> geofences = new ArrayList<>();
    int initialTrigger = 5;
    String accountName = "";

    // The null check runs before the type check, and the type check runs before the cast below, so
    // the cast cannot throw.
    a_2.l(geofence, "geofence can't be null.");
    a_2.e(geofence instanceof w, "Geofence must be created using Geofence.Builder.");

    geofences.add((w) geofence);
    a_2.e(!geofences.isEmpty(), "No geofence has been added to this request.");
    return new GeofencingRequest(geofences, initialTrigger, accountName);
  }

  private Geofence createGeofence(double latitude, double longitude) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
        context.get());
    // The "radius" preference must be stored as a float, or getFloat throws ClassCastException.
    // 10000 is used when it is unset.
    float radius = sharedPreferences.getFloat("radius", 10000);
    Log.d(LOG_TAG, "---##createGeofence::Radius:" + radius);
    // Exit-only geofence that never expires
    int transitions = 2;
    long durationMs = -1;

    // These guards only take effect if the values above change. A mask including 4 needs a
    // loitering delay, and Long.MIN_VALUE marks an unset expiration.
    if ((transitions & 4) != 0) {
      throw new IllegalArgumentException("Non-negative loitering delay needs to be set when transition types "
              + "include GEOFENCE_TRANSITION_DWELLING.");
    }

    if (durationMs == Long.MIN_VALUE) {
      throw new IllegalArgumentException("Expiration not set.");
    }
    // Every geofence is created with the same id "elelim".
    return new w("elelim", transitions, (short) 1, latitude, longitude, radius, durationMs, 0, -1);
  }

  public void addGeofencing(double latitude, double longitude) {
    Geofence geofence = createGeofence(latitude, longitude);

    c.c.a.b.d.l.a_2.g_2<o> locationApiKey = LocationServices.a;

    c_2 locationServices = new GeofencingClient(context.get());

    try {
      GeofencingRequest geofencingRequest = createGeofencingRequest(geofence);
      PendingIntent pendingIntent = createGeofencePendingIntent();
      l.a_2 taskBuilder = l.a();
      taskBuilder.a = new c.c.a.b.h.l(geofencingRequest, pendingIntent);

      // Only SecurityException from building and submitting is caught here. Failures reported by
      // the task are only logged by the second callback.
      locationServices.b(1, taskBuilder.a()).f(savedBundle ->
          Log.i(LOG_TAG, "---##Successfully add geofence##---"))
          .d(savedInstanceState ->
              Log.e(LOG_TAG, "---##Failed to add geofence:" + savedInstanceState));
    } catch (SecurityException se) {
      Log.e(LOG_TAG, "---##Error while adding geofence:" + se);
    }
  }
}
