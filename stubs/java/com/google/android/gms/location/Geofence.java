// Stand-in for Google Play services' Geofence (see GoogleApiAvailability): a circular region that
// GeofencingClient watches.
package com.google.android.gms.location;

public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {
        private String requestId;
        private int transitionTypes;
        private double latitude, longitude;
        private float radius = -1;
        private long expirationDuration = Long.MIN_VALUE;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            expirationDuration = durationMillis;
            return this;
        }

        public Geofence build() {
            if (requestId == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            // This builder has no loitering delay and accepts DWELL like any other transition;
            // Play services' builder also throws when DWELL is set without a non-negative
            // loitering delay.
            if (transitionTypes == 0) {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            if (radius <= 0) {
                throw new IllegalArgumentException("Geofence region not set.");
            }
            if (expirationDuration == Long.MIN_VALUE) {
                throw new IllegalArgumentException("Expiration not set.");
            }
            return new CircularGeofence(requestId, transitionTypes, latitude, longitude, radius,
                    expirationDuration);
        }
    }
}
