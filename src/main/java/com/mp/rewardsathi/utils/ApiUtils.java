/*
 * Sends a POST whose body is the parameter map turned into a JSON object, through the request
 * queue shared with VolleyUtils. Either the parsed JSON reply or an error text goes to one
 * listener. Each call refreshes the static queue before it adds its request.
 */
package com.mp.rewardsathi.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * POST requests that send their parameters as a JSON body.
 */
public class ApiUtils {

    private static RequestQueue requestQueue;

    public interface ApiResponseListener {
        void onResponse(JSONObject response);

        void onError(String error);
    }

    public static void initialize(Context context) {
        requestQueue = VolleyUtils.getQueue(context);
    }

    public static void makeSecurePostRequest(Context context, String url, Map<String, String> params, ApiResponseListener listener) {
        // This runs on every request, so requestQueue is set here even if initialize was never
        // called first.
        initialize(context);
        // If the error has no message, its toString is used instead, so onError gets text even
        // then.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                listener::onResponse,
                error -> listener.onError(error.getMessage() != null ? error.getMessage() : error.toString())) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
}
