/*
 * Wraps the Youmi offer wall: initializeYoumiSDK initializes the SDK singleton with the app object
 * the SDK itself supplies, and showYoumiOfferwall opens the wall for the stored USER_ID.
 */
package com.mp.rewardsathi.SDKs;

import android.content.Context;

import com.mp.rewardsathi.utils.Constant;

import net.youmi.overseas.android.YoumiOffersWallSdk;

public class Youmi_SDK {

    static String publisherId = "116490";
    static String adwallId = "19861";

    public static void initializeYoumiSDK(Context context) {
        YoumiOffersWallSdk.getInstance().init(YoumiOffersWallSdk.getApp(), "1600602");
    }

    public static void showYoumiOfferwall(Context context) {
        YoumiOffersWallSdk.getInstance().startOffersWall(context, Constant.getString(context, "USER_ID"));
    }
}
