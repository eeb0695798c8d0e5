package com.mp.rewardsathi.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads sections of the saved APP_DATA JSON object.
 */
public class AppDataManager {

    /**
     * The section's JSON text (object or array), or "{}" when APP_DATA is missing or invalid or
     * has no such section.
     */
    public static String getJsonSection(Context context, String section) {
        try {
            Object value = new JSONObject(Constant.getString(context, "APP_DATA")).opt(section);
            return value != null ? value.toString() : "{}";
        } catch (JSONException e) {
            return "{}";
        }
    }
}
