// Stand-in for Google Play services' GeofencingClient (see GoogleApiAvailability): keeps the
// added geofences, follows the framework LocationManager's fixes and, when a fix enters or
// leaves a circle, sends the geofence's PendingIntent with the transition, the triggering
// geofences and the location (read back by GeofencingEvent.fromIntent).
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GeofencingClient {

    static final String EXTRA_ERROR_CODE = "gms_error_code";
    static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    static final String EXTRA_GEOFENCES = "com.google.android.location.intent.extra.geofence_list";
    static final String EXTRA_LOCATION = "com.google.android.location.intent.extra.triggering_location";

    /** The geofences of the app, by request id, as Play services keeps them for each device. */
    private static Monitor monitor;

    private final Context context;

    public GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Needs ACCESS_FINE_LOCATION (else SecurityException) and a location provider that is on
     * (else GEOFENCE_NOT_AVAILABLE). A geofence with the request id of a kept one replaces it.
     */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Geofencing needs ACCESS_FINE_LOCATION");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return Tasks.forException(new ApiException(
                    new Status(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE)));
        }
        synchronized (GeofencingClient.class) {
            if (monitor == null || monitor.manager != manager) {
                monitor = new Monitor(context, manager);
            }
            // Any number of geofences is kept here, unlike Play services, which fails the request
            // with GEOFENCE_TOO_MANY_GEOFENCES beyond 100 active geofences per app.
            for (CircularGeofence geofence : request.geofences) {
                monitor.entries.put(geofence.requestId,
                        new Entry(geofence, pendingIntent, request.initialTrigger));
            }
        }
        return Tasks.forResult(null);
    }

    private static final class Entry {
        final CircularGeofence geofence;
        final PendingIntent pendingIntent;
        final int initialTrigger;
        final long expiresAt;
        Boolean inside;

        Entry(CircularGeofence geofence, PendingIntent pendingIntent, int initialTrigger) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.initialTrigger = initialTrigger;
            expiresAt = geofence.expirationDuration < 0 ? Long.MAX_VALUE
                    : SystemClock.elapsedRealtime() + geofence.expirationDuration;
        }

        /** The transition this fix makes, or 0; the first fix gives the initial trigger. */
        int transition(Location location) {
            boolean now = geofence.contains(location);
            Boolean before = inside;
            inside = now;
            if (before == null) {
                int initial = now ? GeofencingRequest.INITIAL_TRIGGER_ENTER
                        : GeofencingRequest.INITIAL_TRIGGER_EXIT;
                return (initialTrigger & initial) != 0 ? initial : 0;
            }
            return before == now ? 0
                    : now ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
        }
    }

    private static final class Monitor implements LocationListener {
        final Context context;
        final LocationManager manager;
        final Map<String, Entry> entries = new LinkedHashMap<>();

        Monitor(Context context, LocationManager manager) {
            this.context = context;
            this.manager = manager;
            for (String provider : manager.getAllProviders()) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    manager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
                }
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            // Triggering geofences grouped by PendingIntent and transition, one intent each
            Map<PendingIntent, Map<Integer, ArrayList<Geofence>>> triggered = new LinkedHashMap<>();
            synchronized (GeofencingClient.class) {
                for (Iterator<Entry> it = entries.values().iterator(); it.hasNext(); ) {
                    Entry entry = it.next();
                    if (SystemClock.elapsedRealtime() >= entry.expiresAt) {
                        it.remove();
                        continue;
                    }
                    int transition = entry.transition(location);
                    if ((entry.geofence.transitionTypes & transition) != 0) {
                        triggered.computeIfAbsent(entry.pendingIntent, k -> new LinkedHashMap<>())
                                .computeIfAbsent(transition, k -> new ArrayList<>())
                                .add(entry.geofence);
                    }
                }
            }
            for (Map.Entry<PendingIntent, Map<Integer, ArrayList<Geofence>>> byIntent
                    : triggered.entrySet()) {
                for (Map.Entry<Integer, ArrayList<Geofence>> group : byIntent.getValue().entrySet()) {
                    Intent fillIn = new Intent()
                            .putExtra(EXTRA_TRANSITION, group.getKey().intValue())
                            .putExtra(EXTRA_GEOFENCES, group.getValue())
                            .putExtra(EXTRA_LOCATION, location);
                    try {
                        byIntent.getKey().send(context, 0, fillIn);
                    } catch (PendingIntent.CanceledException e) {
                        synchronized (GeofencingClient.class) {
                            entries.values().removeIf(entry -> entry.pendingIntent == byIntent.getKey());
                        }
                    }
                }
            }
        }
    }
}
