/*
 * Exercises the sign-in screen with Google sign-in results supplied through signInWith. A
 * successful account with a referral code saves the login flag and e-mail, starts the main screen,
 * finishes, and credits the referrer. A cancelled result only shows the failure toast, and a saved
 * login skips the screen entirely. The saved login flag is the state each test sets or checks.
 */
package com.mp.rewardsathi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends TestSupport {

    @Test
    public void signInWithReferralCodeSavesUserAndOpensMainScreen() throws Exception {
        signIn("ref@example.com", "");
        // Takes the referral code of the user just signed in, who then acts as referrer for the
        // new account.
        String referralCode = referralCode();
        // Resets the flag the sign-in above set; with "TRUE" the screen would go straight to the
        // main screen, as the last test shows.
        Constant.setString(context, "IS_LOGIN", "FALSE");

        Activity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.refer_edittext)).setText(referralCode);
        ShadowActivity shadow = signInWith(activity, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account("new@example.com", "com.google"))));

        waitFor(() -> Constant.getString(context, "IS_LOGIN").equals("TRUE"));
        assertEquals("new@example.com", Constant.getString(context, "USER_GMAIL"));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The referrer was credited for the new user.
        signIn("ref@example.com", "");
        assertTrue(Constant.getString(context, "APP_DATA").contains("\"total_referrals\":1"));
    }

    @Test
    public void cancelledSignInStaysOnScreen() {
        Activity activity = Robolectric.setupActivity(LoginActivity.class);
        ShadowActivity shadow = signInWith(activity, new Intent().putExtra("googleSignInStatus",
                new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));

        // 12501 is the status code of SIGN_IN_CANCELLED, which the toast reports.
        assertEquals("Google sign-in failed (12501)", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        // Nothing was saved, so the flag reads as an empty string.
        assertEquals("", Constant.getString(context, "IS_LOGIN"));
    }

    @Test
    public void signedInUserGoesStraightToMainScreen() {
        Constant.setString(context, "IS_LOGIN", "TRUE");
        Activity activity = Robolectric.setupActivity(LoginActivity.class);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
