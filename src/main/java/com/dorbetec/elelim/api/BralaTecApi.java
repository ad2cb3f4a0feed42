/*
 * Asks a remote service for a configuration object over HTTP and passes the parsed JSON, or the
 * error, straight to the listeners the caller supplies; nothing is cached here.
 */
package com.dorbetec.elelim.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class BralaTecApi {
    private final Context context;

    public BralaTecApi(Context context) {
        this.context = context;
    }

    public void fetchTransitionAlertConfig(Response.Listener<JSONObject> responseListener,
                                           Response.ErrorListener errorListener){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                "https://api.example/apps/elelim/script/geofence-config", null,
                responseListener,
                errorListener);
        // The shared queue is fetched with the application context rather than the stored one, so
        // it is tied to the application and not to whatever context built this object.
        AppApiRequestQueue.getInstance(context.getApplicationContext())
                .addToRequestQueue(request);
    }

}
