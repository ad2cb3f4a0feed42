/*
 * Builds the three location queries of the script api and sends each one as a GsonRequest that
 * decodes into LocationResponse, so every caller reads locationList on success. fetchZoneData and
 * fetchLocationDataList take plain parameters. fetchPinnedLocationsData turns a list of request
 * locations, as LocationTableMapper.toRequestLocations makes them, into a single query value. All
 * three hand their URL to send, which puts the request on the shared queue.
 */
package com.dorbetec.elelim.api;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;

public class LocationApi {
    private final Context context;

    public LocationApi(Context context) {
        this.context = context;
    }

    /**
     * The zone of the location nearest to the point.
     */
    public void fetchZoneData(double latitude, double longitude,
                              Response.Listener<LocationResponse> responseListener,
                              Response.ErrorListener errorListener) {
        // Doubles are joined with Double.toString, which always uses a dot as the decimal mark
        // whatever the locale, e.g. "lat=-6.1955&lng=106.8315".
        send("https://api.example/apps/elelim/script/zone?lat=" + latitude + "&lng=" + longitude,
                responseListener, errorListener);
    }

    /**
     * Every location that can be bookmarked.
     */
    public void fetchLocationDataList(Response.Listener<LocationResponse> responseListener,
                                      Response.ErrorListener errorListener) {
        send("https://api.example/apps/elelim/script/locations", responseListener, errorListener);
    }

    /**
     * The current zones of the given locations, sent as "key:type" pairs joined by commas.
     */
    public void fetchPinnedLocationsData(List<LocationResponse.Location> locations,
                                         Response.Listener<LocationResponse> responseListener,
                                         Response.ErrorListener errorListener) {
        // Example: locations (3172, "kecamatan") and (31, "kota") build "3172:kecamatan,31:kota".
        // A comma goes only before the second and later pairs, and an empty list gives an empty
        // value.
        StringBuilder pairs = new StringBuilder();
        for (LocationResponse.Location location : locations) {
            if (pairs.length() > 0) pairs.append(',');
            // A null type is appended as the text "null".
            pairs.append(location.getKey()).append(':').append(location.getType());
        }
        // Uri.encode escapes the commas and colons, so the whole list travels as a single query
        // value.
        send("https://api.example/apps/elelim/script/pinned-locations?locations=" + Uri.encode(pairs.toString()),
                responseListener, errorListener);
    }

    private void send(String url, Response.Listener<LocationResponse> responseListener,
                      Response.ErrorListener errorListener) {
        GsonRequest<LocationResponse> request = new GsonRequest<>(Request.Method.GET, url,
                LocationResponse.class, responseListener, errorListener);
        AppApiRequestQueue.getInstance(context.getApplicationContext())
                .addToRequestQueue(request);
    }
}
