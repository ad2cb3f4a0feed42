package app.location;

import android.util.Log;

import c.c.a.b.l.e_2;

public final class LocationFailureListener implements e_2 {
    public final LocationListener listener;

    public LocationFailureListener(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * Every failure is logged and reported as not available, with the dialog flag set. A null
     * listener is only logged.
     */
    @Override
    public final void b(Exception e) {
        LocationListener listener = this.listener;
        Log.e(LocationHelper.TAG, "---##Failed to get location::" + e);
        if (listener != null) {
            listener.onLocationNotAvailable(true);
        }
    }
}
