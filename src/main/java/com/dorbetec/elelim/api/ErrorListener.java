package com.dorbetec.elelim.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed request under the name of the call that made it. Subclasses that react to the
 * failure call super first.
 */
public class ErrorListener implements Response.ErrorListener {
    private static final String LOG_TAG = "ErrorListener";
    private final String apiName;

    public ErrorListener(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(LOG_TAG, "---##" + apiName + "::onErrorResponse::" + error);
    }
}
