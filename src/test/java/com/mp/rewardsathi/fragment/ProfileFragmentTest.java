/*
 * Robolectric test for the profile tab. It sets up a referral between two accounts and opens the
 * profile of the referrer. It then walks the page from the header text through each list row and
 * social icon to logout. Finally it starts the login screen from the intent that logout produced.
 */
package com.mp.rewardsathi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.activity.LoginActivity;
import com.mp.rewardsathi.activity.MainActivity;
import com.mp.rewardsathi.activity.WalletActivity;
import com.mp.rewardsathi.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest extends TestSupport {

    @Test
    public void showsUserOpensRowsAndLinksThenLogsOut() throws Exception {
        // referralCode() in the next call is evaluated before fan signs in, so fan joins with
        // pro's code. pro then signs in again to become the current user whose profile is shown.
        signIn("pro@example.com", "");
        signIn("fan@example.com", referralCode());
        signIn("pro@example.com", "");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_profile);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.findViewById(R.id.fragment_container);

        assertEquals("pro", text(root, R.id.nameText));
        assertEquals("pro@example.com", text(root, R.id.emailText));
        // The 30 points expected here follow from the one referral made above.
        assertEquals("30", text(root, R.id.pointsText));

        row(root.findViewById(R.id.profileItemsRecyclerView), 0).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String[] pages = {"privacy", "terms", "contact", "instagram", "telegram", "whatsapp"};
        int[] icons = {R.id.instagramIcon, R.id.telegramIcon, R.id.whatsappIcon};
        for (int i = 0; i < pages.length; i++) {
            (i < 3 ? row(root.findViewById(R.id.profileItemsRecyclerView), i + 1) : root.findViewById(icons[i - 3])).performClick();
            // getNextStartedActivity takes the intent out of the queue, so each pass of the loop
            // sees only the intent from its own click.
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://example.com/" + pages[i], view.getDataString());
        }

        // Row 4 logs out. The stored IS_LOGIN flag becomes the string "FALSE", the login screen
        // starts in a new task that clears the old one, and the main activity finishes.
        row(root.findViewById(R.id.profileItemsRecyclerView), 4).performClick();
        assertEquals("FALSE", Constant.getString(context, "IS_LOGIN"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(activity.isFinishing());

        // Building the login screen from that same intent checks that it stays open, and redirects
        // nowhere, once the flag says the user is signed out.
        Activity signIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertNotNull(signIn.findViewById(R.id.btn_login));
        assertFalse(signIn.isFinishing());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }
}
