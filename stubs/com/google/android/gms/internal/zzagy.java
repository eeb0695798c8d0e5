// Stand-in for the Play services internal helper the app calls (only runOnUiThread): posts to the main Looper.
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public class zzagy {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
