/*
 * Requests the feedback form URLs as a raw JSONObject with one GET through the shared request
 * queue. The caller reads the fields itself and handles failures in errorListener.
 */
package com.dorbetec.elelim.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class FeedBackUrlsApi {
    private final Context context;

    public FeedBackUrlsApi(Context context) {
        this.context = context;
    }

    public void fetchFeedbackFormUrls(Response.Listener<JSONObject> responseListener,
                                      Response.ErrorListener errorListener){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                "https://api.example/apps/elelim/script/feedback-urls", null,
                responseListener,
                errorListener);
        // Returns as soon as the request is queued; the answer arrives later through
        // responseListener.
        AppApiRequestQueue.getInstance(context.getApplicationContext())
                .addToRequestQueue(request);
    }

}
