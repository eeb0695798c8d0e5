/*
 * Tests the main screen. After a real sign-in, Home shows the refreshed profile and quick tasks,
 * each bottom navigation item swaps the fragment in the container, and a refresh that finishes
 * while the screen is stopped changes nothing shown. Other tests check that offerwall rows launch
 * for the most recently signed-in user and that the rewards fragment can be placed in the
 * container by hand. launch(), shown() and select() build the screen, read the container's
 * fragment and switch tabs.
 */
package com.mp.rewardsathi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.fragment.HomeFragment;
import com.mp.rewardsathi.fragment.LeaderboardFragment;
import com.mp.rewardsathi.fragment.ProfileFragment;
import com.mp.rewardsathi.fragment.ReferFragment;
import com.mp.rewardsathi.fragment.RewardFragment;
import com.mp.rewardsathi.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {

    /**
     * Saved setting keys compared in order with the expected values in the first test, so both
     * arrays must keep the same length and order.
     */
    private static final String[] PROFILE_KEYS = {"USER_BALANCE", "USER_THIS_WEEK_BALANCE",
            "REQUIRED_BALANCE_FOR_WEEKLY_REWARD", "TELEGRAM_LINK", "CONTACT_LINK"};

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private Fragment select(MainActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(item);
        // Idling the main looper lets the fragment transaction started by the selection run before
        // the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shown(activity);
    }

    /**
     * A fresh sign-in opens Home, which shows the balance and quick tasks of the refreshed profile
     * and app data once the reply is in; each bottom-nav item shows its fragment. A refresh whose
     * reply comes while the main screen is stopped leaves the screen as it is.
     */
    @Test
    public void startRefreshesProfileAndNavigationShowsFragments() {
        // Signs in through the real login screen so MainActivity starts from the intent that
        // screen launched.
        ShadowActivity login = signInWith(Robolectric.setupActivity(LoginActivity.class), new Intent().putExtra(
                "googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("main@example.com", "com.google"))));
        waitFor(() -> Constant.getString(context, "IS_LOGIN").equals("TRUE"));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, login.getNextStartedActivity()).setup();
        MainActivity activity = controller.get();
        assertTrue(shown(activity) instanceof HomeFragment);
        View home = activity.findViewById(R.id.fragment_container);
        // Three quick tasks appear only once the profile and app-data reply is in, and the checks
        // below rely on that reply.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.quickTasksRecyclerView)).getAdapter().getItemCount() == 3);
        assertEquals("0", text(home, R.id.balanceTxt));
        String[] expected = {"0", "0", "120", "https://example.com/telegram", "https://example.com/contact"};
        for (int i = 0; i < PROFILE_KEYS.length; i++) {
            assertEquals(PROFILE_KEYS[i], expected[i], Constant.getString(context, PROFILE_KEYS[i]));
        }
        String appData = Constant.getString(context, "APP_DATA");
        assertTrue(appData.contains("\"Join Telegram\"") && appData.contains("\"leaderboard\""));

        // The reward item shows ReferFragment, not RewardFragment.
        assertTrue(select(activity, R.id.navigation_reward) instanceof ReferFragment);
        assertTrue(select(activity, R.id.navigation_leaderboard) instanceof LeaderboardFragment);
        assertTrue(select(activity, R.id.navigation_profile) instanceof ProfileFragment);
        assertTrue(select(activity, R.id.navigation_home) instanceof HomeFragment);

        controller.pause().stop();
        Fragment stopped = shown(activity);
        // Emptying the app data lets the next wait tell when the refresh below has finished.
        Constant.setString(context, "APP_DATA", "");
        MainActivity.setupUserProfile(activity);
        waitFor(() -> !Constant.getString(context, "APP_DATA").isEmpty());
        // Same instance: the reply that arrived while the screen was stopped did not replace the
        // fragment.
        assertSame(stopped, shown(activity));
    }

    /** The start sets up the offerwalls for the signed-in user: Pubscale and Adjump launch for that user. */
    @Test
    public void offerwallsAreInitialisedForSignedInUser() {
        signIn("first@example.com", "");
        // Two users are signed in, and the toasts must name the second, so the screen uses the
        // latest signed-in user.
        String userId = signIn("second@example.com", "");
        MainActivity activity = launch();
        View home = shown(activity).requireView();

        // Featured row 0 is PubScale and task row 1 is AdJump, as the toasts confirm.
        row(home.findViewById(R.id.featuredPartnersRecyclerView), 0).performClick();
        assertEquals("PubScale offerwall for user " + userId, ShadowToast.getTextOfLatestToast());
        row(home.findViewById(R.id.taskPartnersRecyclerView), 1).performClick();
        assertEquals("AdJump offerwall for user " + userId, ShadowToast.getTextOfLatestToast());
    }

    /** The rewards section inflates its layout when placed in the main screen. */
    @Test
    public void rewardFragmentInflatesInMainScreen() {
        signIn("reward@example.com", "");
        MainActivity activity = launch();
        // The reward item shows ReferFragment, so this fragment is placed by its own transaction;
        // commitNow builds its view before the checks.
        RewardFragment fragment = new RewardFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();

        assertTrue(fragment.requireView().isAttachedToWindow());
        assertEquals(activity.findViewById(R.id.fragment_container), fragment.requireView().getParent());
    }
}
