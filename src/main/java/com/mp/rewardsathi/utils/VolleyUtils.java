package com.mp.rewardsathi.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form-encoded POST requests to the app server. Every request also carries the saved USER_ID as
 * "user_id", and every reply is parsed as a JSON object.
 */
public class VolleyUtils {

    private static RequestQueue requestQueue;

    public interface ResponseListener {
        void onResponse(JSONObject response) throws JSONException;
    }

    /** The app's one request queue, shared with ApiUtils. */
    static RequestQueue getQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Same as makePostRequest; params may be null.
     */
    @SuppressWarnings("unchecked")
    public static void createPostRequest(Context context, String url, Map params, ResponseListener listener) {
        makePostRequest(context, url, (Map<String, String>) params, listener);
    }

    /**
     * On a network error or a reply that is not JSON any loading dialog is closed and the listener
     * gets a refused reply, {"status":"false","msg":"Network error, please try again"}.
     */
    public static void makePostRequest(Context context, String url, Map<String, String> params, ResponseListener listener) {
        Map<String, String> form = new HashMap<>();
        if (params != null) {
            form.putAll(params);
        }
        form.put("user_id", Constant.getString(context, "USER_ID"));

        StringRequest request = new StringRequest(Request.Method.POST, url,
                reply -> {
                    JSONObject response;
                    try {
                        response = new JSONObject(reply);
                    } catch (JSONException e) {
                        onFailure(listener);
                        return;
                    }
                    respond(listener, response);
                },
                error -> onFailure(listener)) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        getQueue(context).add(request);
    }

    private static void onFailure(ResponseListener listener) {
        DialogManager.dismissLoadingDialog();
        Map<String, String> refused = new HashMap<>();
        refused.put("status", "false");
        refused.put("msg", "Network error, please try again");
        respond(listener, new JSONObject(refused));
    }

    private static void respond(ResponseListener listener, JSONObject response) {
        try {
            listener.onResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
