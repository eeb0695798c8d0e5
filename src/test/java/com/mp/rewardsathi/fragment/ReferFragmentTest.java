/*
 * Robolectric tests for the refer (Reward) tab. openRefer signs in a referrer and sends one login
 * request per friend that carries the referrer's code, waiting for each reply. It then signs the
 * referrer in again and opens the tab. The tests read the referral totals, steps and reward tiers,
 * and drive the copy, share, activities and redeem actions. The field code is written by openRefer
 * and read afterwards, so openRefer must run first in each test.
 */
package com.mp.rewardsathi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.activity.AllActivitiesActivity;
import com.mp.rewardsathi.activity.MainActivity;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.VolleyUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferFragmentTest extends TestSupport {

    private String code;

    /** Signs in a referrer whom n friends joined with its code (their sign-in requests) and opens the Reward tab. */
    private Activity openRefer(int friends) throws Exception {
        signIn("ref@example.com", "");
        code = referralCode();
        // A one-element array lets the reply lambda increase the counter, since a plain local int
        // captured by a lambda must be effectively final.
        int[] joined = {0};
        for (int i = 0; i < friends; i++) {
            // count is a fresh copy of i + 1 for the waitFor lambda, which cannot capture the
            // changing loop variable i.
            int count = i + 1;
            VolleyUtils.makePostRequest(context, new BaseUrl().getLoginUrl(),
                    Map.of("email", "f" + i + "@example.com", "refer_code", code), reply -> joined[0]++);
            // Waiting after each request makes the friends join one at a time, and ensures every
            // join has been answered before the referrer signs in again.
            waitFor(() -> joined[0] == count);
        }
        signIn("ref@example.com", "");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_reward);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the progress bar in row tier of the rewards list; tier 0 is the first row.
     */
    private static int progress(View root, int tier) {
        return ((LinearProgressIndicator) row(root.findViewById(R.id.rewardsRecyclerView), tier).findViewById(R.id.progressIndicator)).getProgress();
    }

    @Test
    public void showsReferralInfoCopiesSharesAndOpensActivities() throws Exception {
        Activity activity = openRefer(2);
        View root = activity.findViewById(R.id.fragment_container);
        // The share text carries only the code, not the link shown on screen.
        String message = "Join me and earn rewards! Sign up with my referral code " + code;

        assertEquals("referral.example/?r=" + code, text(root, R.id.referralCodeText));
        // With two friends joined, the total is 2 and the points earned are 60, which is 30 per
        // referral, matching the "+30 points" step checked below.
        assertEquals("2", text(root, R.id.totalReferrals));
        assertEquals("60", text(root, R.id.totalEarned));
        View step = row(root.findViewById(R.id.referStepsRecyclerView), 1);
        assertEquals("Your friend signs up with your code", text(step, R.id.stepTitle));
        assertEquals("+30 points", text(step, R.id.stepReward));
        // The progress values appear only after a wait. With 2 referrals, 66 and 20 match 2 out of
        // 3 and 2 out of 10 friends under integer division (200 / 3 = 66, 200 / 10 = 20).
        waitFor(() -> progress(root, 0) == 66 && progress(root, 1) == 20);
        View tier = row(root.findViewById(R.id.rewardsRecyclerView), 1);
        assertEquals("Super bonus", text(tier, R.id.rewardTitle));
        assertEquals("Refer 10 friends", text(tier, R.id.rewardSubtitle));
        // The 10-friend tier is out of reach with two referrals, so its redeem button is disabled.
        assertFalse(tier.findViewById(R.id.redeemButton).isEnabled());

        root.findViewById(R.id.copyIcon).performClick();
        // The clipboard holds the full https link, while the label shows the link without the
        // scheme.
        assertEquals("https://referral.example/?r=" + code, context.getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Referral code copied!", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.recentActivitiesButton2).performClick();
        assertEquals(AllActivitiesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Package checks are still off at this point, so the click starts the send intent aimed
        // directly at the WhatsApp package.
        root.findViewById(R.id.whatsappButton).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));

        // The app is missing: only the system chooser resolves, so sharing falls back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only ACTION_CHOOSER is given a resolving activity. With checkActivities on, Robolectric
        // refuses to start an intent that nothing resolves, so the direct WhatsApp intent cannot
        // start and the chooser is used instead.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        root.findViewById(R.id.whatsappButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The chooser wraps the original send intent as EXTRA_INTENT, with the same message.
        assertEquals(message, started.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void redeemsOnlyTiersWithinReach() throws Exception {
        View root = openRefer(3).findViewById(R.id.fragment_container);

        // With three referrals the 10-friend tier is still out of reach. No toast has been shown
        // yet in this test, so null proves that the click made none, while the tier 0 button below
        // does show one.
        row(root.findViewById(R.id.rewardsRecyclerView), 1).findViewById(R.id.redeemButton).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        View tier = row(root.findViewById(R.id.rewardsRecyclerView), 0);
        tier.findViewById(R.id.redeemButton).performClick();
        assertEquals("Redeeming Starter bonus", ShadowToast.getTextOfLatestToast());
    }
}
