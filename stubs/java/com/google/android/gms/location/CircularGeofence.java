// Stand-in part of Google Play services' geofencing (see GoogleApiAvailability): what
// Geofence.Builder builds.
package com.google.android.gms.location;

import android.location.Location;

import java.io.Serializable;

/**
 * Serializable, unlike Play services' parcelable geofences, since GeofencingEvent reads the
 * triggering geofences back as one serializable intent extra.
 */
final class CircularGeofence implements Geofence, Serializable {

    final String requestId;
    final int transitionTypes;
    final double latitude, longitude;
    final float radius;
    final long expirationDuration;

    CircularGeofence(String requestId, int transitionTypes, double latitude, double longitude,
            float radius, long expirationDuration) {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationDuration = expirationDuration;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, location.getLatitude(),
                location.getLongitude(), distance);
        return distance[0] <= radius;
    }

    @Override
    public String toString() {
        return "Geofence[" + requestId + " " + latitude + "," + longitude + " r=" + radius
                + " transitions=" + transitionTypes + "]";
    }
}
