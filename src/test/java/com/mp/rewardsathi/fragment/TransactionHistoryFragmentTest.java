/*
 * Robolectric tests for the transaction history page, opened with openPage(1). They claim promo
 * codes for a signed-in user and check the list rows and the fallback icon. They also check the
 * empty state, and that the refresh helper reloads the list.
 */
package com.mp.rewardsathi.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.adapter.TransactionHistoryAdapter;
import com.mp.rewardsathi.model.TransactionHistoryItem;
import com.mp.rewardsathi.utils.BaseUrl;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryFragmentTest extends TestSupport {

    @Test
    public void claimedPromoCodeShowsAsRowAndUnknownIconFallsBack() {
        signIn("transactions@example.com", "");
        // Claiming WELCOME50 is expected to add one row titled "Promo code", worth 50 points, with
        // the gift icon.
        post(new BaseUrl().getPromoCodeClaimUrl(), "promocode", "WELCOME50");
        RecyclerView list = openPage(1).findViewById(R.id.transactionHistoryRecyclerView);
        View row = row(list, 0);
        assertEquals("Promo code", text(row, R.id.transactionTitle));
        assertEquals("50", text(row, R.id.transactionPoints));
        assertEquals(R.drawable.icon_gift, iconRes(row, R.id.transactionIcon));

        ((TransactionHistoryAdapter) list.getAdapter()).setItems(Collections.singletonList(
                new TransactionHistoryItem("9", "no_such_icon", "T", "s", "d", "5")), context);
        assertEquals(R.drawable.icon_mmwall, iconRes(row(list, 0), R.id.transactionIcon));
    }

    @Test
    public void freshUserSeesNoDataAndRefreshReloads() throws Exception {
        signIn("fresh@example.com", "");
        View page = openPage(1);
        View list = page.findViewById(R.id.transactionHistoryRecyclerView);
        // A user with no transactions sees the no-data text, and the list is GONE.
        assertEquals(View.VISIBLE, page.findViewById(R.id.noDataTextView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        post(new BaseUrl().getPromoCodeClaimUrl(), "promocode", "BONUS100");
        refresh(page);
        // The reload completes asynchronously, so the test waits for the list to become visible
        // before reading the 100-point row from BONUS100.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("100", text(row((RecyclerView) list, 0), R.id.transactionPoints));
    }
}
