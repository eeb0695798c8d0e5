/*
 * Sets up and opens the PubScale offer wall. initializePubSDK builds a config bound to the stored
 * USER_ID with fullscreen mode off and starts SDK initialization. showPubscaleOfferwall launches
 * the wall from an activity. Both listeners only write debug logs, so init failures and claimed
 * rewards change nothing in the app from here.
 */
package com.mp.rewardsathi.SDKs;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mp.rewardsathi.utils.Constant;
import com.pubscale.sdkone.offerwall.OfferWall;
import com.pubscale.sdkone.offerwall.OfferWallConfig;
import com.pubscale.sdkone.offerwall.models.OfferWallInitListener;
import com.pubscale.sdkone.offerwall.models.OfferWallListener;
import com.pubscale.sdkone.offerwall.models.Reward;
import com.pubscale.sdkone.offerwall.models.errors.InitError;

public class Pubscale_SDK {

    private static final String TAG = "Pubscale_SDK";

    public static void initializePubSDK(Context context) {
        OfferWallConfig config = new OfferWallConfig.Builder(
                context,
                "36854764"
        )
                .setUniqueId(Constant.getString(context, "USER_ID"))
                .setFullscreenEnabled(false)
                .build();
        OfferWall.init(config, new OfferWallInitListener() {
            @Override
            public void onInitFailed(InitError initError) {
                Log.d(TAG, "Offer wall init failed.  " + initError);
            }

            @Override
            public void onInitSuccess() {
                Log.d(TAG, "Offer wall init Success.");

            }
        });
    }

    public static void showPubscaleOfferwall(Activity activity) {
        OfferWall.launch(activity, new OfferWallListener() {
            @Override
            public void onOfferWallShowed() {
                Log.d(TAG, "Offer wall showed.");
            }

            @Override
            public void onOfferWallClosed() {
                Log.d(TAG, "Offer wall closed.");
            }

            @Override
            public void onRewardClaimed(Reward reward) {
                Log.d(TAG, "Offer wall reward claimed.");
            }

            @Override
            public void onFailed(String s) {
                Log.d(TAG, "onFailed: " + s);
            }
        });
    }
}
