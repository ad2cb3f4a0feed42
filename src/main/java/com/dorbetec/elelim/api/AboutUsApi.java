/*
 * Fetches two text documents from the app's script api as plain JSONObjects. Both public methods
 * differ only in the path segment they pass to fetchDocument. Each request goes onto the shared
 * AppApiRequestQueue, and the caller's listeners later get either the object or the Volley error.
 */
package com.dorbetec.elelim.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class AboutUsApi {
    private final Context context;

    public AboutUsApi(Context context) {
        this.context = context;
    }

    public void fetchOpenSourceLicense(Response.Listener<JSONObject> responseListener,
                                       Response.ErrorListener errorListener){
        fetchDocument("open-source-license", responseListener, errorListener);
    }

    public void fetchTermsAndConditions(Response.Listener<JSONObject> responseListener,
                                        Response.ErrorListener errorListener){
        fetchDocument("terms-and-conditions", responseListener, errorListener);
    }

    /**
     * The endpoint is appended to the base path as given, with no escaping. The null body with GET
     * means no request body is sent.
     */
    private void fetchDocument(String endpoint, Response.Listener<JSONObject> responseListener,
                               Response.ErrorListener errorListener){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                "https://api.example/apps/elelim/script/" + endpoint, null,
                responseListener,
                errorListener);
        // Enqueuing returns at once; the result comes later through the listeners.
        AppApiRequestQueue.getInstance(context.getApplicationContext())
                .addToRequestQueue(request);
    }

}
