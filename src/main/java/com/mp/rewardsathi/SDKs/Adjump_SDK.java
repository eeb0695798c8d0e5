package com.mp.rewardsathi.SDKs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mp.rewardsathi.utils.Constant;

import io.adjump.offerwall.AdJump;

/**
 * Holds one shared AdJump instance. Call initializeAdjumpSDK before lounchAdjumpOfferwall, or
 * adjump is still null there.
 */
public class Adjump_SDK {

    static AdJump adjump;

    public static void initializeAdjumpSDK(Context context) {
        // Each call builds a new instance and replaces the previous one. The user id comes from
        // the saved USER_ID value.
        adjump = new AdJump(
                context,  //pass your application context
                "1041",
                "795430",
                Constant.getString(context, "USER_ID")
        );
        adjump.initialize(new AdJump.InitialisationListener() { // when you run this method , it will initialize the adjump sdk
            @Override
            public void onInitialisationError(Exception e) {
                // The Toast is posted to the main looper so it is shown from the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Toast.makeText(context, "Adjump Failed to Initialize because" + e, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onInitialisationSuccess() {

            }
        });
    }

    public static void lounchAdjumpOfferwall(Context context) {//pass the context where you want to show offerwall
        // Shows a Toast instead of launching when the SDK reports no offerwall.
        if (adjump.isAvailable()) {
            adjump.launchOfferWall();
        } else {
            Toast.makeText(context, "Adjump Offerwall not available", Toast.LENGTH_SHORT).show();
        }
    }
}
