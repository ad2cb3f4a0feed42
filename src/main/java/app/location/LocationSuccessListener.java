/*
 * Success handler for the last-location request. A non-null fix goes to onLocationAvailable. A
 * null result, which the provider returns when no last location is known, is reported as
 * unavailable with showDialog set to true.
 */
package app.location;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationSuccessListener implements OnSuccessListener<Location> {
    public final LocationListener listener;

    public LocationSuccessListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Location location) {
        if (location != null) {
            Log.i(LocationHelper.TAG, "---##Successfully get location##---");
            if (listener != null) {
                listener.onLocationAvailable(location);
            }
        } else {
            Log.e(LocationHelper.TAG, "---##Location is NULL##---");
            if (listener != null) {
                listener.onLocationNotAvailable(true);
            }
        }
    }
}
