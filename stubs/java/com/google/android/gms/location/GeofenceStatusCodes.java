// Stand-in for Google Play services' GeofenceStatusCodes (see GoogleApiAvailability).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class GeofenceStatusCodes extends CommonStatusCodes {

    /**
     * Play services has more geofence codes; this stub, only this.
     */
    public static final int GEOFENCE_NOT_AVAILABLE = 1000;

    private GeofenceStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case GEOFENCE_NOT_AVAILABLE:
                return "GEOFENCE_NOT_AVAILABLE";
            default:
                return CommonStatusCodes.getStatusCodeString(statusCode);
        }
    }
}
