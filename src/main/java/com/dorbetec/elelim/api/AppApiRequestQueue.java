package com.dorbetec.elelim.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue of the app. It is made on the application context, so an Activity passed
 * to getInstance is never kept.
 */
public class AppApiRequestQueue {
    private static AppApiRequestQueue instance;
    private final RequestQueue requestQueue;

    private AppApiRequestQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized AppApiRequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new AppApiRequestQueue(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }
}
