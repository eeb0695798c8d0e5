// Stand-in for the Youmi overseas offerwall SDK (not served by any registry here): init is a no-op, the wall is a Toast.
package net.youmi.overseas.android;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class YoumiOffersWallSdk {

    private static final YoumiOffersWallSdk INSTANCE = new YoumiOffersWallSdk();

    public static YoumiOffersWallSdk getInstance() {
        return INSTANCE;
    }

    /** The running Application, from ActivityThread.currentApplication(). */
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public void init(Application app, String appId) {
    }

    public void startOffersWall(Context context, String userId) {
        Toast.makeText(context, "Youmi offerwall for user " + userId, Toast.LENGTH_SHORT).show();
    }
}
