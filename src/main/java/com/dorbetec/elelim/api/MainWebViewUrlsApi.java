/*
 * Asks the script api for the four tab URLs in one language. The answer is decoded into
 * MainWebViewUrlsResponse and delivered through the shared request queue.
 */
package com.dorbetec.elelim.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

public class MainWebViewUrlsApi {
    private final Context context;

    public MainWebViewUrlsApi(Context context) {
        this.context = context;
    }

    /**
     * The tab URLs in the given language ("en" or "id").
     */
    public void fetchWebViewUrls(String language, Response.Listener<MainWebViewUrlsResponse> responseListener,
                                 Response.ErrorListener errorListener) {
        // The language goes into the query unescaped, so it is sent exactly as passed, such as
        // "en".
        GsonRequest<MainWebViewUrlsResponse> request = new GsonRequest<>(Request.Method.GET,
                "https://api.example/apps/elelim/script/webview-urls?lang=" + language,
                MainWebViewUrlsResponse.class,
                responseListener,
                errorListener);
        AppApiRequestQueue.getInstance(context.getApplicationContext())
                .addToRequestQueue(request);
    }
}
