/*
 * Reports a failed zone request. After the superclass handling, it calls onFailed on the callback
 * if one was given.
 */
package app.location;

import app.location.LocationRepository.LocationCallback;

import com.android.volley.VolleyError;
import com.dorbetec.elelim.api.ErrorListener;

public class ZoneFetchErrorListener extends ErrorListener {
    public final LocationCallback callback;

    public ZoneFetchErrorListener(LocationRepository repository, String apiName, LocationCallback callback) {
        super(apiName);
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // fetchZone passes null, so on that path no callback runs.
        if (callback != null)
            callback.onFailed();
    }

}
