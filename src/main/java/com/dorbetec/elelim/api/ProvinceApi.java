/*
 * Sends the province queries of the script api. One returns the list of provinces; the other two
 * return the data of one province, picked either by key or as the one nearest a point. Both data
 * lookups share fetchProvinceData, which differs only in the query string, and decode into
 * ProvinceDataResponse; the list decodes into ProvinceResponse. Every request goes onto the shared
 * queue and answers through the caller's listeners.
 */
package com.dorbetec.elelim.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

public class ProvinceApi {
    private final Context context;

    public ProvinceApi(Context context) {
        this.context = context;
    }

    public void fetchProvinceList(Response.Listener<ProvinceResponse> responseListener,
                                  Response.ErrorListener errorListener) {
        GsonRequest<ProvinceResponse> request = new GsonRequest<>(Request.Method.GET,
                "https://api.example/apps/elelim/script/provinces",
                ProvinceResponse.class,
                responseListener,
                errorListener);
        AppApiRequestQueue.getInstance(context.getApplicationContext())
                .addToRequestQueue(request);
    }

    /**
     * The key is the int from ProvinceResponse.Province, while ProvinceDataResponse returns it as
     * a string. Example: key 31 gives the query "key=31".
     */
    public void fetchProvinceDataByKey(int key, Response.Listener<ProvinceDataResponse> responseListener,
                                       Response.ErrorListener errorListener) {
        fetchProvinceData("key=" + key, responseListener, errorListener);
    }

    /**
     * The data of the province nearest to the point.
     */
    public void fetchProvinceDataByLocation(double latitude, double longitude,
                                            Response.Listener<ProvinceDataResponse> responseListener,
                                            Response.ErrorListener errorListener) {
        // Double.toString always gives a dot decimal mark, so -6.1955 and 106.8315 become
        // "lat=-6.1955&lng=106.8315".
        fetchProvinceData("lat=" + latitude + "&lng=" + longitude, responseListener, errorListener);
    }

    /**
     * The query is appended after "?" exactly as given, with no escaping of its own.
     */
    private void fetchProvinceData(String query, Response.Listener<ProvinceDataResponse> responseListener,
                                   Response.ErrorListener errorListener) {
        GsonRequest<ProvinceDataResponse> request = new GsonRequest<>(Request.Method.GET,
                "https://api.example/apps/elelim/script/province-data?" + query,
                ProvinceDataResponse.class,
                responseListener,
                errorListener);
        AppApiRequestQueue.getInstance(context.getApplicationContext())
                .addToRequestQueue(request);
    }
}
