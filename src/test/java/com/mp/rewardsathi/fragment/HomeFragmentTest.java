/*
 * Tests Home inside the main screen for a signed-in user. Partner rows and cards start their
 * screens or show a toast naming the user. Quick tasks from app data open their link for a result,
 * and each return triggers a claim: the first is credited and the second refused. A claim answered
 * after Home is replaced still updates the saved balance.
 */
package com.mp.rewardsathi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.activity.MainActivity;
import com.mp.rewardsathi.activity.WalletActivity;
import com.mp.rewardsathi.activity.WeeklyRewardActivity;
import com.mp.rewardsathi.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends TestSupport {

    private static String startedClass(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    /** Custom-tab partners open their wall for the user; Youmi, CPX, weekly-reward card and redeem open theirs. */
    @Test
    public void partnersAndCardsOpenTheirScreens() {
        // The returned id is expected at the end of the partner URLs and in the offerwall toast.
        String userId = signIn("home@example.com", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        View home = activity.findViewById(R.id.fragment_container);

        // Featured rows 1 and 2 open as view intents whose URLs end with these parameters followed
        // by the user id.
        String[] urlParams = {"uid=", "userId="};
        for (int i = 0; i < 2; i++) {
            row(home.findViewById(R.id.featuredPartnersRecyclerView), i + 1).performClick();
            Intent tab = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertTrue(tab.getDataString(), tab.getDataString().endsWith(urlParams[i] + userId));
        }
        row(home.findViewById(R.id.taskPartnersRecyclerView), 0).performClick();
        assertEquals("Youmi offerwall for user " + userId, ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.cpx_card).performClick();
        assertEquals("CPX Research surveys", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.giveway_code_card).performClick();
        assertEquals(WeeklyRewardActivity.class.getName(), startedClass(shadow));
        home.findViewById(R.id.redeemButton).performClick();
        assertEquals(WalletActivity.class.getName(), startedClass(shadow));
    }

    /** Quick tasks from app data: Join opens the URL, the return claims it once, and Home shows the new balance. */
    @Test
    public void quickTaskIsClaimedOnceOnReturn() {
        signIn("quick@example.com", "");
        // Clearing the balance lets the "0" awaited below show that a reply, not the old value,
        // filled it in.
        Constant.setString(context, "USER_BALANCE", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        View home = activity.findViewById(R.id.fragment_container);
        waitFor(() -> text(home, R.id.balanceTxt).equals("0")); // the start's profile refresh
        assertEquals("Follow Instagram", text(row(home.findViewById(R.id.quickTasksRecyclerView), 2), R.id.quickTaskTitle));

        // Both passes run the same steps on the Telegram task; the second is refused, so the
        // balance stays at 20 rather than reaching 40.
        String[] replies = {"Task reward claimed", "Task already claimed"};
        for (String reply : replies) {
            View task = row(home.findViewById(R.id.quickTasksRecyclerView), 0);
            assertEquals("Join Telegram", text(task, R.id.quickTaskTitle));
            assertEquals("20", text(task, R.id.quickTaskPoints));
            task.findViewById(R.id.quickTaskJoinButton).performClick();
            // Join starts the link for a result, and feeding RESULT_OK back is what triggers the
            // claim.
            Intent started = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("https://example.com/telegram", started.getDataString());
            shadow.receiveResult(started, Activity.RESULT_OK, null);
            waitFor(() -> reply.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("20", Constant.getString(context, "USER_BALANCE"));
            waitFor(() -> text(home, R.id.balanceTxt).equals("20"));
        }

        // A claim whose reply comes after Home has left the screen still saves the balance.
        row(home.findViewById(R.id.quickTasksRecyclerView), 1).findViewById(R.id.quickTaskJoinButton).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_leaderboard);
        // Running pending transactions makes the switch to the leaderboard remove Home now, before
        // the claim's reply arrives.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Task row 1 is worth 15, so 20 plus 15 gives 35.
        waitFor(() -> "35".equals(Constant.getString(context, "USER_BALANCE")));
    }
}
