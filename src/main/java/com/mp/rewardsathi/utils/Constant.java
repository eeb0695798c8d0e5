package com.mp.rewardsathi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Saved user values in one SharedPreferences file, plus a snackbar helper.
 */
public class Constant {

    private static final String PREFS_NAME = "rewardsathi";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved value, or "" for a key never set.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void showSnackbar(View view, String message, Context context) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
