/*
 * Drives the giveaway code screen for a signed-in user. Claiming a code credits balance and total
 * earning, shows confetti and upper-cases the input, while a blank code is stopped before any
 * dialog and a repeated code is refused. The social cards must open the saved links as view
 * intents. open() signs in and pauses frame callbacks before launch, and claim() returns only once
 * the expected toast is the latest one.
 */
package com.mp.rewardsathi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiveawayCodeActivityTest extends TestSupport {

    private Activity open() {
        // Signs in first so the screen starts with a saved user and profile.
        signIn("gift@example.com", "");
        ShadowChoreographer.setPaused(true); // else idling runs the 3 s confetti to its end at once
        return Robolectric.setupActivity(GiveawayCodeActivity.class);
    }

    /** Types the code, claims it and waits for the toast. */
    private void claim(Activity a, String code, String toast) {
        ((EditText) a.findViewById(R.id.giveawayCodeInput)).setText(code);
        a.findViewById(R.id.claimButton).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codeClaimedAndSocialCardsOpenSavedLinks() {
        Activity a = open();
        // Typed in lower case; the stored input comes back upper-cased, and the 50 points land in
        // both balance and total earning.
        claim(a, "welcome50", "Promo code claimed");
        assertEquals("WELCOME50", text(a.getWindow().getDecorView(), R.id.giveawayCodeInput));
        assertEquals("50", Constant.getString(context, "USER_BALANCE"));
        assertEquals("50", Constant.getString(context, "USER_TOTAL_EARNING"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.confettiView).getVisibility());

        int[] cards = {R.id.telegramCard, R.id.whatsappCard, R.id.instagramCard};
        String[] names = {"telegram", "whatsapp", "instagram"};
        for (int i = 0; i < cards.length; i++) {
            a.findViewById(cards[i]).performClick();
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://example.com/" + names[i], intent.getDataString());
        }

        // An unset link has no app to open it: the tap opens nothing.
        Constant.setString(context, "TELEGRAM_LINK", "");
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, so this click passes only if the screen handles the empty
        // link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.telegramCard).performClick();
    }

    @Test
    public void emptyCodeSendsNothingAndUsedCodeIsRefused() {
        Activity a = open();
        claim(a, "  ", "Please enter Giveaway Code");
        // No dialog means the blank code was rejected before anything was sent.
        assertNull(ShadowDialog.getLatestDialog());

        claim(a, "WELCOME50", "Promo code claimed");
        // The second claim is refused, so the balance stays at the single 50-point credit.
        claim(a, "WELCOME50", "Promo code already used");
        assertEquals("50", Constant.getString(context, "USER_BALANCE"));
    }
}
