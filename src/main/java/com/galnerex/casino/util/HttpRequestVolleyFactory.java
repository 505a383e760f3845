package com.galnerex.casino.util;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * Hands out a new HttpRequestVolley per call, since each holds one callback, over one shared
 * RequestQueue. Every request turns caching off, so the queue has no cache; its network is
 * HttpURLConnection's.
 */
public class HttpRequestVolleyFactory {

    private static HttpRequestVolleyFactory instance;

    private final RequestQueue requestQueue;

    private HttpRequestVolleyFactory() {
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    synchronized public static HttpRequestVolleyFactory getInstance() {
        if (instance == null) instance = new HttpRequestVolleyFactory();
        return instance;
    }

    public HttpRequestVolley createHttpRequestVolley() {
        return new HttpRequestVolley(requestQueue);
    }
}
