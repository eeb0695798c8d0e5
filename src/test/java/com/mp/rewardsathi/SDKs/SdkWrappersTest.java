/*
 * Runs each offerwall wrapper with a saved user id of "7" and checks what it produces: a toast
 * text, a started activity carrying the id, or a view added to a container. The id is saved before
 * the activity is set up, so it is already in preferences when any wrapper runs.
 */
package com.mp.rewardsathi.SDKs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adscendmedia.sdk.ui.OffersActivity;
import com.mp.rewardsathi.activity.ApiTestActivity;
import com.mp.rewardsathi.utils.Constant;

import io.adjump.offerwall.AdJump;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkWrappersTest {

    /**
     * The application is cast to CPXApplication, so the test class fails to build if Robolectric
     * runs with another application class.
     */
    private final CPXApplication app = (CPXApplication) RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void savedUser() {
        Constant.setString(app, "USER_ID", "7");
        activity = Robolectric.setupActivity(ApiTestActivity.class);
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adjumpLaunchesOnceInitialisedElseNotAvailable() {
        Adjump_SDK.initializeAdjumpSDK(app);
        Adjump_SDK.lounchAdjumpOfferwall(app);
        assertToast("AdJump offerwall for user 7");

        // The static adjump field is replaced with a newly constructed instance, and
        // initializeAdjumpSDK is not called. The same launch call is then expected to show the
        // not-available toast.
        Adjump_SDK.adjump = new AdJump(app, "1041", "795430", "7"); // not initialised yet
        Adjump_SDK.lounchAdjumpOfferwall(app);
        assertToast("Adjump Offerwall not available");
    }

    @Test
    public void adscendCpxPubscaleAndYoumiOpenForSavedUser() {
        Adscend_SDK.initializeAdscendSDK(activity);
        // getNextStartedActivity returns the intent the wrapper started, so initialising Adscend
        // is by itself expected to open the offers screen with the user id.
        Intent offers = shadowOf(activity).getNextStartedActivity();
        assertEquals(OffersActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals("7", offers.getStringExtra("user_id"));

        FrameLayout container = new FrameLayout(activity);
        new CPX_SDK(app).initializeCPX(activity, activity, container);
        assertEquals("CPX Research surveys", ((TextView) container.getChildAt(0)).getText().toString());
        CPX_SDK.showCPXCOfferwall(activity);
        assertToast("CPX Research surveys");

        Pubscale_SDK.initializePubSDK(activity);
        Pubscale_SDK.showPubscaleOfferwall(activity);
        assertToast("PubScale offerwall for user 7");

        Youmi_SDK.initializeYoumiSDK(activity);
        Youmi_SDK.showYoumiOfferwall(activity);
        assertToast("Youmi offerwall for user 7");
    }
}
