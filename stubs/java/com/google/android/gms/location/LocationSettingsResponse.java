// Stand-in for Google Play services' LocationSettingsResponse (see GoogleApiAvailability): the
// result of a successful SettingsClient.checkLocationSettings.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
