/*
 * Builds the signed-in screen: starts three offer SDKs, requests a profile refresh and swaps a
 * fragment into fragment_container whenever a bottom navigation item is selected. setupUserProfile
 * is static and takes any Context; it saves each reply field under a fixed key and stores app_data
 * as JSON text. When its context is this activity and still started, it reselects the current tab
 * so the shown fragment is rebuilt from the new values.
 */
package com.mp.rewardsathi.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.SDKs.Adjump_SDK;
import com.mp.rewardsathi.SDKs.Pubscale_SDK;
import com.mp.rewardsathi.SDKs.Youmi_SDK;
import com.mp.rewardsathi.fragment.HomeFragment;
import com.mp.rewardsathi.fragment.LeaderboardFragment;
import com.mp.rewardsathi.fragment.ProfileFragment;
import com.mp.rewardsathi.fragment.ReferFragment;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.Constant;
import com.mp.rewardsathi.utils.VolleyUtils;

import org.json.JSONObject;

/**
 * The main screen after sign-in: bottom navigation over Home, Reward, Leaderboard and Profile.
 */
public class MainActivity extends AppCompatActivity {

    /** Saved value names and the user-profile reply fields they are read from. */
    private static final String[][] PROFILE_VALUES = {
            {"USER_BALANCE", "balance"},
            {"USER_TOTAL_EARNING", "total_earning"},
            {"USER_THIS_WEEK_BALANCE", "this_week_earning"},
            {"REQUIRED_BALANCE_FOR_WEEKLY_REWARD", "required_weekly_reward"},
            {"USER_WEEKLY_REWARD_CLAIMED", "weekly_reward_claimed"},
            {"USER_NAME", "name"},
            {"USER_GMAIL", "email"},
            {"PROFILE_PIC", "picture"},
            {"TELEGRAM_LINK", "telegram_link"},
            {"WHATSAPP_LINK", "whatsapp_link"},
            {"INSTAGRAM_LINK", "instagram_link"},
            {"PRIVACY_POLICY_URL", "privacy_policy_url"},
            {"TERMS_CONDITIONS_URL", "terms_conditions_url"},
            {"CONTACT_LINK", "contact_link"}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The profile request answers later through its callback, so the first tab is built from
        // the values saved before.
        Adjump_SDK.initializeAdjumpSDK(this);
        Pubscale_SDK.initializePubSDK(this);
        Youmi_SDK.initializeYoumiSDK(this);
        setupUserProfile(this);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnItemSelectedListener(item -> {
            // Any id other than reward, leaderboard or profile, navigation_home included, gives
            // HomeFragment; each selection creates a new fragment.
            int id = item.getItemId();
            Fragment fragment;
            if (id == R.id.navigation_reward) {
                fragment = new ReferFragment();
            } else if (id == R.id.navigation_leaderboard) {
                fragment = new LeaderboardFragment();
            } else if (id == R.id.navigation_profile) {
                fragment = new ProfileFragment();
            } else {
                fragment = new HomeFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
            return true;
        });
        // On recreation the fragment manager restores the previous fragment, so home is selected
        // only on a fresh start; that selection runs the listener and shows HomeFragment.
        if (savedInstanceState == null) {
            bottomNavigation.setSelectedItemId(R.id.navigation_home);
        }
    }

    /**
     * Refreshes the saved user values and the app data sections from the server. When the context
     * is the main screen and it is still in front, the selected tab's fragment is shown afresh so
     * that it reads the new values.
     */
    public static void setupUserProfile(Context context) {
        // No parameters are sent; replies whose status is not "true" change nothing.
        VolleyUtils.makePostRequest(context, new BaseUrl().getUserProfileUrl(), null, response -> {
            if (response.getString("status").equals("true")) {
                JSONObject data = response.getJSONObject("data");
                // Each pair copies a reply field into the saved value it names, for example
                // balance into USER_BALANCE; a missing field makes getString throw, skipping the
                // remaining copies.
                for (String[] value : PROFILE_VALUES) {
                    Constant.setString(context, value[0], data.getString(value[1]));
                }
                Constant.setString(context, "APP_DATA", response.getJSONObject("app_data").toString());
                // These checks keep the fragment commit from running on a finishing activity or
                // after its state is saved, where commit throws.
                if (context instanceof MainActivity && !((MainActivity) context).isFinishing()
                        && ((MainActivity) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    BottomNavigationView bottomNavigation = ((MainActivity) context).findViewById(R.id.bottomNavigation);
                    // Reselecting the current id runs the selection listener again, which builds a
                    // new fragment for that tab.
                    bottomNavigation.setSelectedItemId(bottomNavigation.getSelectedItemId());
                }
            }
        });
    }
}
