/*
 * Robolectric tests for the withdrawal history page, opened with openPage(0). withdraw gives the
 * account points through BONUS100 and requests withdrawal option 1 by UPI, and assertStatus checks
 * a row's status text and colour. The tests cover a pending row created by a real request, status
 * codes and a gift code set straight on the adapter, and the empty state with its reload.
 */
package com.mp.rewardsathi.fragment;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.adapter.WithdrawalHistoryAdapter;
import com.mp.rewardsathi.model.WithdrawalHistoryItem;
import com.mp.rewardsathi.utils.BaseUrl;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalHistoryFragmentTest extends TestSupport {

    private void withdraw() {
        // The promo claim comes first, so the account holds the points that the option-1
        // withdrawal spends.
        post(new BaseUrl().getPromoCodeClaimUrl(), "promocode", "BONUS100");
        post(new BaseUrl().getWithdrawalUrl(), "id", "1", "type", "upi", "account", "user@upi");
    }

    private void assertStatus(View row, String status, int colour) {
        assertEquals(status, text(row, R.id.withdrawalStatus));
        // Compares the resolved colour int with the text colour, since the view keeps only the
        // final colour and not the resource id.
        assertEquals(ContextCompat.getColor(context, colour), ((TextView) row.findViewById(R.id.withdrawalStatus)).getCurrentTextColor());
    }

    @Test
    public void withdrawalShowsAsPendingRow() {
        signIn("withdrawals@example.com", "");
        withdraw();
        View row = row(openPage(0).findViewById(R.id.withdrawalHistoryRecyclerView), 0);
        assertEquals("UPI withdrawal", text(row, R.id.withdrawalTitle));
        assertStatus(row, "Pending", R.color.status_pending);
        // The points and the amount are joined into one text, "100 = ₹10".
        assertEquals("100 = ₹10", text(row, R.id.withdrawalPoints));
        // A withdrawal without a gift code keeps the gift code container hidden.
        assertEquals(View.GONE, row.findViewById(R.id.giftCodeContainer).getVisibility());
    }

    @Test
    public void statusTextsGiftCodeCopyAndIconFallback() {
        signIn("statuses@example.com", "");
        RecyclerView list = openPage(0).findViewById(R.id.withdrawalHistoryRecyclerView);
        ((WithdrawalHistoryAdapter) list.getAdapter()).setItems(Arrays.asList(
                new WithdrawalHistoryItem("1", "no_such_icon", "A", "m", "d", "0", "100 = ₹10", "GIFT-123"),
                new WithdrawalHistoryItem("2", "icon_upi", "B", "m", "d", "2", "100 = ₹10", ""),
                new WithdrawalHistoryItem("3", "icon_upi", "C", "m", "d", "7", "100 = ₹10", "")), context);

        View failed = row(list, 0);
        assertStatus(failed, "Failed", R.color.status_failed);
        // An icon name with no drawable falls back to icon_mmwall, as in the transaction list.
        assertEquals(R.drawable.icon_mmwall, iconRes(failed, R.id.withdrawalIcon));
        // A non-empty gift code shows the container, and the copy icon puts the raw code on the
        // clipboard.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.giftCodeContainer).getVisibility());
        failed.findViewById(R.id.copyIcon).performClick();
        assertEquals("GIFT-123", context.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Gift code copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertStatus(row(list, 1), "Success", R.color.status_success);
        assertStatus(row(list, 2), "Pending", R.color.white);
    }

    @Test
    public void freshUserSeesNoDataAndRefreshReloads() throws Exception {
        signIn("fresh@example.com", "");
        View page = openPage(0);
        View list = page.findViewById(R.id.withdrawalHistoryRecyclerView);
        assertEquals(View.VISIBLE, page.findViewById(R.id.noDataTextView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        withdraw();
        refresh(page);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // After the reload the no-data text is hidden again, the reverse of the fresh state
        // checked above.
        assertEquals(View.GONE, page.findViewById(R.id.noDataTextView).getVisibility());
        assertEquals("UPI withdrawal", text(row((RecyclerView) list, 0), R.id.withdrawalTitle));
    }
}
