/*
 * Failure handler for the last-location request that logs the exception and tells the listener, if
 * one is set, that no location is available, passing true for showDialog.
 */
package app.location;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class LocationFailureListener implements OnFailureListener {
    public final LocationListener listener;

    public LocationFailureListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e(LocationHelper.TAG, "---##Failed to get location::" + e);
        if (listener != null) {
            listener.onLocationNotAvailable(true);
        }
    }
}
