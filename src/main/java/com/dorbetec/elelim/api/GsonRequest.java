/*
 * Connects Volley and Gson. parseNetworkResponse decodes the body bytes with the charset the
 * response declares and maps the text onto clazz, and then deliverResponse passes the object to
 * the listener. A decoding failure becomes a ParseError, which Volley sends to the error listener
 * instead.
 */
package com.dorbetec.elelim.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * A Volley request whose JSON body is parsed with Gson into clazz on the network thread; the
 * listener gets the object on the main thread.
 */
public class GsonRequest<T> extends Request<T> {
    /**
     * Holds no data between calls, so one instance per request is enough.
     */
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; when the header names none, UTF-8 is
            // used.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // Gson leaves fields missing from the JSON at null or 0, so a body of "{}" gives an
            // object with every field unset rather than an error. The parsed cache headers let
            // Volley cache the entry by the server's rules.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
