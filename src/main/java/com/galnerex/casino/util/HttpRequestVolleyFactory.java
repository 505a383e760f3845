package com.galnerex.casino.util;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valtario.android.BaseApplication;

/**
 * Hands out a new HttpRequestVolley per call, since each holds one callback, over one shared
 * RequestQueue.
 */
public class HttpRequestVolleyFactory {

    private static HttpRequestVolleyFactory instance;

    private final RequestQueue requestQueue;

    private HttpRequestVolleyFactory() {
        requestQueue = Volley.newRequestQueue(BaseApplication.ApplicationObject);
    }

    synchronized public static HttpRequestVolleyFactory getInstance() {
        if (instance == null) instance = new HttpRequestVolleyFactory();
        return instance;
    }

    public HttpRequestVolley createHttpRequestVolley() {
        return new HttpRequestVolley(requestQueue);
    }
}
