/*
 * Callbacks through which a location lookup reports a fix, the absence of one, or missing
 * permission.
 */
package app.location;

import android.location.Location;

public interface LocationListener {
    void onLocationAvailable(Location location);

    void onLocationNotAvailable(boolean showDialog);

    void onLocationPermissionNotGranted();
}
