/*
 * Tests the weekly reward screen, with Picasso answering images from cdn.example locally. A user
 * whose week earning reaches the required 120 sees the unlock button, finds the rule in the rules
 * dialog, and claims 50 points with confetti. A user short of it gets a snackbar naming the
 * shortfall, and a claimed flag of "0" shows the revealed image. A claim the server refuses leaves
 * the flag as it was. open() returns once the shimmer is hidden, which the tests take to mean both
 * images have loaded.
 */
package com.mp.rewardsathi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.Constant;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeeklyRewardActivityTest extends TestSupport {

    /** Picasso with a local stand-in for the image host cdn.example. */
    private void fakeCdn() throws Exception {
        // Picasso keeps its instance in a private static field, and setSingletonInstance throws if
        // one is already set, so the field is cleared by reflection first.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Picasso.setSingletonInstance(new Picasso.Builder(context).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // Only cdn.example requests are served here; other hosts fall through to Picasso's
                // own handlers.
                return "cdn.example".equals(data.uri.getHost());
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                // Every request gets the same 4x4 bitmap, reported as loaded from the network.
                return new Result(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());
    }

    /** Opens the screen and waits until both images have loaded. */
    private Activity open() {
        Activity a = Robolectric.setupActivity(WeeklyRewardActivity.class);
        waitFor(() -> a.findViewById(R.id.shimmerLayout).getVisibility() == View.GONE);
        return a;
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void earningReachingRequiredUnlocksAndClaims() throws Exception {
        fakeCdn();
        signIn("week@example.com", "");
        post(new BaseUrl().getPromoCodeClaimUrl(), "promocode", "BONUS100");
        // 100 from the code plus 20 for the task gives a week earning of 120.
        post(new BaseUrl().getQuickTaskClaimUrl(), "taskTitle", "Join Telegram");
        // Refreshes the saved profile so the week balance picks up those credits.
        MainActivity.setupUserProfile(context);
        waitFor(() -> Constant.getString(context, "USER_THIS_WEEK_BALANCE").equals("120"));

        Activity a = open();
        assertEquals("120", text(a.getWindow().getDecorView(), R.id.thisWeekEarningText));
        assertEquals(View.VISIBLE, visibility(a, R.id.unlockButton));

        a.findViewById(R.id.rulesButton).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.subtitle)
                .contains("at least 120 points"));

        ShadowChoreographer.setPaused(true); // else idling runs the 3 s confetti to its end at once
        a.findViewById(R.id.unlockButton).performClick();
        // After a successful claim the flag reads "0", the value the next test sets to show an
        // already claimed reward.
        waitFor(() -> Constant.getString(context, "USER_WEEKLY_REWARD_CLAIMED").equals("0"));
        // The claim adds 50, so 120 becomes 170.
        assertEquals("170", Constant.getString(context, "USER_BALANCE"));
        assertEquals("170", Constant.getString(context, "USER_TOTAL_EARNING"));
        assertEquals(View.VISIBLE, visibility(a, R.id.confettiView));
        assertEquals("Weekly reward claimed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortfallClaimedFlagAndRefusedClaim() throws Exception {
        fakeCdn();
        signIn("short@example.com", "");
        Activity a = open();
        assertEquals(View.GONE, visibility(a, R.id.unlockButton));
        a.findViewById(R.id.unscratchedImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The user has earned 0 of the 120 required, so the full 120 is missing.
        assertTrue(text(a.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text).contains("You need 120 more Points"));

        Constant.setString(context, "USER_THIS_WEEK_BALANCE", "500");
        Constant.setString(context, "USER_WEEKLY_REWARD_CLAIMED", "0");
        // Reopened with saved values set directly, without a server round trip.
        a = open();
        assertEquals(View.VISIBLE, visibility(a, R.id.revealedImage));
        assertEquals(View.GONE, visibility(a, R.id.unscratchedImage));
        assertEquals(View.GONE, visibility(a, R.id.unlockButton));

        // Saved values allow the claim; the server's week earning (0) does not.
        Constant.setString(context, "USER_WEEKLY_REWARD_CLAIMED", "1");
        open().findViewById(R.id.unlockButton).performClick();
        // The server's week earning is 0, so it reports the full 120 as missing.
        waitFor(() -> "Earn 120 more points this week".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Constant.getString(context, "USER_WEEKLY_REWARD_CLAIMED"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
