// Stand-in for the PubScale offerwall SDK (not served by any registry here): init reports success, the wall is a Toast.
package com.pubscale.sdkone.offerwall;

import android.app.Activity;
import android.widget.Toast;

import com.pubscale.sdkone.offerwall.models.OfferWallInitListener;
import com.pubscale.sdkone.offerwall.models.OfferWallListener;

public class OfferWall {

    private static OfferWallConfig config;

    public static void init(OfferWallConfig offerWallConfig, OfferWallInitListener listener) {
        config = offerWallConfig;
        listener.onInitSuccess();
    }

    public static void launch(Activity activity, OfferWallListener listener) {
        String userId = config == null ? "" : config.getUniqueId();
        Toast.makeText(activity, "PubScale offerwall for user " + userId, Toast.LENGTH_SHORT).show();
        listener.onOfferWallShowed();
    }
}
