/*
 * Tests the wallet for a user holding 150 points. It shows balance and total earning, splits
 * withdrawal options into UPI and Google Play lists, and a valid UPI withdrawal sends the request,
 * lowers the saved and shown balance and closes the sheet. The second test covers the local
 * account checks, an option costing more than the balance, and a server refusal when only the
 * saved balance is large enough. Helpers open the wallet, tap a row to get the latest dialog, and
 * submit an account to get the latest toast.
 */
package com.mp.rewardsathi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest extends TestSupport {

    /** A user with both promo codes claimed (150 points) opens the wallet; waits for the options. */
    private Activity openWallet() {
        signIn("wallet@example.com", "");
        // 50 plus 100 from the two codes gives the 150-point balance.
        post(new BaseUrl().getPromoCodeClaimUrl(), "promocode", "WELCOME50");
        post(new BaseUrl().getPromoCodeClaimUrl(), "promocode", "BONUS100");
        Activity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent(context, WalletActivity.class)).setup().get();
        // The lists get their adapter only once the options have loaded, so waiting on the Play
        // list gates every test.
        waitFor(() -> list(wallet, R.id.googlePlayWithdrawalRecyclerView).getAdapter() != null);
        return wallet;
    }

    private static RecyclerView list(Activity wallet, int id) {
        return wallet.findViewById(id);
    }

    private static Dialog tap(Activity wallet, int listId, int i) {
        row(list(wallet, listId), i).performClick();
        // Null when the tap shows no dialog, as when the balance is too low.
        return ShadowDialog.getLatestDialog();
    }

    private static String submit(Dialog sheet, String account) {
        ((EditText) sheet.findViewById(R.id.account_editText)).setText(account);
        sheet.findViewById(R.id.submit_button).performClick();
        // Validation toasts appear at once, so the latest one answers this submit; server replies
        // need waitFor instead.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String hint(Dialog sheet) {
        return ((EditText) sheet.findViewById(R.id.account_editText)).getHint().toString();
    }

    @Test
    public void walletShowsBalanceSplitsOptionsAndSendsWithdrawal() {
        Activity wallet = openWallet();
        assertEquals("150", text(wallet.getWindow().getDecorView(), R.id.balanceText));
        assertEquals("150", text(wallet.getWindow().getDecorView(), R.id.totalEarningValue));
        // backend-data.json: two "upi" and two "play" options.
        assertEquals(2, list(wallet, R.id.upiWithdrawalRecyclerView).getAdapter().getItemCount());
        assertEquals(2, list(wallet, R.id.googlePlayWithdrawalRecyclerView).getAdapter().getItemCount());

        Dialog sheet = tap(wallet, R.id.upiWithdrawalRecyclerView, 0);
        assertTrue(sheet instanceof BottomSheetDialog);
        assertEquals("Enter UPI ID", hint(sheet));
        submit(sheet, "user@upi");
        waitFor(() -> "Withdrawal request sent".equals(ShadowToast.getTextOfLatestToast()));
        // The first UPI option costs 100: 150 minus 100 leaves 50.
        assertEquals("50", Constant.getString(context, "USER_BALANCE"));
        assertEquals("50", text(wallet.getWindow().getDecorView(), R.id.balanceText));
        assertFalse(sheet.isShowing());

        wallet.findViewById(R.id.historyButton).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void balanceAndAccountChecksThenServerRefusal() throws Exception {
        Activity wallet = openWallet();
        // The second UPI option costs more than 150, so no sheet opens.
        assertNull(tap(wallet, R.id.upiWithdrawalRecyclerView, 1));
        assertEquals("Insufficient Balance", ShadowToast.getTextOfLatestToast());

        Dialog upi = tap(wallet, R.id.upiWithdrawalRecyclerView, 0);
        assertEquals("UPI ID cannot be empty", submit(upi, " "));
        assertEquals("Please remove spaces from UPI ID", submit(upi, "a b"));
        assertEquals("Invalid UPI ID: Missing '@'", submit(upi, "ab"));
        assertTrue(upi.isShowing());
        upi.dismiss();
        Dialog play = tap(wallet, R.id.googlePlayWithdrawalRecyclerView, 0);
        assertEquals("Enter Email ID", hint(play));
        assertEquals("Email ID cannot be empty", submit(play, ""));
        assertEquals("Invalid Email ID format", submit(play, "user@"));
        assertTrue(play.isShowing());
        play.dismiss();
        // None of the rejected submissions reached the server: its withdrawal history is still
        // empty.
        assertEquals(0, post(new BaseUrl().getWithdrawalHistoryUrl()).getJSONArray("withdrawals").length());

        // The saved balance claims enough, the server's does not.
        Constant.setString(context, "USER_BALANCE", "100000");
        Dialog sheet = tap(wallet, R.id.upiWithdrawalRecyclerView, 1);
        submit(sheet, "user@upi");
        waitFor(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        // The shown balance keeps the server's 150, and the inflated saved value is not
        // overwritten.
        assertEquals("150", text(wallet.getWindow().getDecorView(), R.id.balanceText));
        assertEquals("100000", Constant.getString(context, "USER_BALANCE"));
        assertFalse(sheet.isShowing());
    }
}
