// Stand-in for Google Play services' GeofencingEvent (see GoogleApiAvailability): reads what
// GeofencingClient puts into the geofence PendingIntent.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.List;

public class GeofencingEvent {

    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggeringGeofences;
    private final Location triggeringLocation;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> triggeringGeofences,
            Location triggeringLocation) {
        this.errorCode = errorCode;
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
        this.triggeringLocation = triggeringLocation;
    }

    /** Null for a null intent; a transition other than enter, exit or dwell reads as -1. */
    @SuppressWarnings({ "unchecked", "deprecation" })
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        int transition = intent.getIntExtra(GeofencingClient.EXTRA_TRANSITION, -1);
        if (transition != Geofence.GEOFENCE_TRANSITION_ENTER
                && transition != Geofence.GEOFENCE_TRANSITION_EXIT
                && transition != Geofence.GEOFENCE_TRANSITION_DWELL) {
            transition = -1;
        }
        return new GeofencingEvent(intent.getIntExtra(GeofencingClient.EXTRA_ERROR_CODE, -1),
                transition,
                (List<Geofence>) intent.getSerializableExtra(GeofencingClient.EXTRA_GEOFENCES),
                intent.getParcelableExtra(GeofencingClient.EXTRA_LOCATION));
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }

    @Override
    public String toString() {
        return "GeofencingEvent[error=" + errorCode + " transition=" + transition
                + " geofences=" + triggeringGeofences + " location=" + triggeringLocation + "]";
    }
}
