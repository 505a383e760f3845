/*
 * Wraps a Volley RequestQueue to send POST requests and report the results through one
 * HttpCallback. A caller creates an instance, sets the callback and then calls a connect method.
 * Every request uses the shared listener fields, which send success to onResponse and failure to
 * onError. Form posts go through StringParamRequest, and their text body is parsed into JSON
 * before delivery.
 */
package com.galnerex.casino.util;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class HttpRequestVolley {
	private RequestQueue requestQueue;
	/**
	 * The listeners read this when a result is delivered, not when the request is sent. It must be
	 * set before a response arrives, and replacing it redirects answers that are still pending.
	 */
	private HttpCallback httpCallback;
	
	public interface HttpCallback {
		void onResponse(JSONObject response);
		void onError(VolleyError error);
	}

	public HttpRequestVolley(RequestQueue requestQueue) {
		this.requestQueue = requestQueue;
	}
	public void setHttpCallBack(HttpCallback httpCallback) {
		this.httpCallback = httpCallback;
	}
	/**
	 * With a null JSON body, the POST is sent without a body.
	 */
	public void connectWithPostByJson(String url) {
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
				Request.Method.POST, url, null, jsonObjectListenerResponse,
				errorListenerResponse);
		
		// Caching is off, so every call reaches the server instead of reusing a stored response.
		jsonObjRequest.setShouldCache(false);

		requestQueue
				.addRequestEventListener(requestEventListener);
				
		requestQueue.add(jsonObjRequest);
		
	}
	
	public void connectWithPostByJson(String url, JSONObject params) {
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
				Request.Method.POST, url, params, jsonObjectListenerResponse,
				errorListenerResponse);
		
		jsonObjRequest.setShouldCache(false);

		requestQueue
				.addRequestEventListener(requestEventListener);
				
		requestQueue.add(jsonObjRequest);
		
	}
	
	public void connectWithPostByJson(String url, Map<String, Object> params) {
		try {
			JSONObject requestParams = new JSONObject();
			for(String key : params.keySet()) {
				// String.valueOf flattens each value, so 5 becomes "5" and a null value becomes
				// the text "null".
				requestParams.put(key, String.valueOf(params.get(key)));
			}
			connectWithPostByJson(url, requestParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void connectWithPost(String url, Map<String, String> parameters) {
		StringParamRequest stringRequest = new StringParamRequest(
				Request.Method.POST, url, stringListenerResponse,
				errorListenerResponse, parameters);
		
		stringRequest.setShouldCache(false);
		// The first attempt times out after 10 seconds and one retry is allowed. A multiplier of
		// 1.0 adds the current timeout again, so the retry waits up to 20 seconds.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
		requestQueue
				.addRequestEventListener(requestEventListener);

		requestQueue.add(stringRequest);

	}

	/*
	 * Passes a JSON response on to the callback.
	 */
	Response.Listener<JSONObject> jsonObjectListenerResponse = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			httpCallback.onResponse(response);
		}
	};

	/*
	 * Logs the error and passes it on to the callback.
	 */
	Response.ErrorListener errorListenerResponse = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			error.printStackTrace();
			httpCallback.onError(error);
		}
	};

	/*
	 * Request queue event listener; all events are ignored.
	 */
	RequestQueue.RequestEventListener requestEventListener = new RequestQueue.RequestEventListener() {
		@Override
		public void onRequestEvent(Request<?> request, int event) {
		}
	};

	/*
	 * Parses a string response as JSON (null if it cannot be parsed) and
	 * passes it on to the callback.
	 */
	Response.Listener<String> stringListenerResponse = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			// Stays null when the body is not valid JSON. The callback then gets null and has to
			// handle it.
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			httpCallback.onResponse(jsonObject);
		}
	};

	/*
	 * String request that posts the given parameters.
	 */
	class StringParamRequest extends StringRequest {

		private Map<String, String> parameter;

		public StringParamRequest(int method, String url,
				Response.Listener listener, Response.ErrorListener errorListener,
				Map<String, String> parameters) {
			super(method, url, listener, errorListener);
			this.parameter = parameters;
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			return parameter;
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			Map<String, String> params = new TreeMap<String, String>();

			params.put("Content-Type", "application/x-www-form-urlencoded");
			return params;
		}

		@Override
		public String getBodyContentType() {
			// Adds the charset to the form content type, so the server decodes the body in the
			// same encoding Volley used.
			return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
		}
	}
}
