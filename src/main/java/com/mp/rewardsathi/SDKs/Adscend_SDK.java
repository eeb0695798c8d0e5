/*
 * Starts the Adscend offer wall at once: initializeAdscendSDK builds the OffersActivity intent
 * from the fixed publisher and adwall IDs plus the stored USER_ID.
 */
package com.mp.rewardsathi.SDKs;

import android.content.Context;
import android.content.Intent;

import com.adscendmedia.sdk.ui.OffersActivity;
import com.mp.rewardsathi.utils.Constant;

public class Adscend_SDK {

    static String publisherId = "116490";
    static String adwallId = "19861";

    public static void initializeAdscendSDK(Context context) {
        Intent intent = OffersActivity.getIntentForOfferWall(context, publisherId, adwallId, Constant.getString(context, "USER_ID"));
        context.startActivity(intent);
    }
}
