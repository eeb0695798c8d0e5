package com.mp.rewardsathi.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Card backgrounds tinted with one colour.
 */
public class DrawableUtils {

    /**
     * Rounded rectangle (16dp corners) filled with the colour at 20% opacity and outlined with a
     * 1dp stroke of the colour.
     */
    public static GradientDrawable createCustomDrawable(Context context, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(16 * density);
        drawable.setColor(Color.argb(51, Color.red(color), Color.green(color), Color.blue(color)));
        drawable.setStroke(Math.max(1, Math.round(density)), color);
        return drawable;
    }
}
