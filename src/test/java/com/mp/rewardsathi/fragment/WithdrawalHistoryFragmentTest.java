package com.mp.rewardsathi.fragment;

import static com.mp.rewardsathi.activity.WalletActivityTest.post;
import static com.mp.rewardsathi.activity.WalletActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.activity.HistoryActivity;
import com.mp.rewardsathi.adapter.WithdrawalHistoryAdapter;
import com.mp.rewardsathi.model.WithdrawalHistoryItem;
import com.mp.rewardsathi.utils.BaseUrl;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalHistoryFragmentTest extends TestSupport {

    /** Opens the history screen on a page and returns the page's view once its history has loaded. */
    static View openPage(int position) {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        ((ViewPager2) history.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        FragmentManager fragments = history.getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag("f" + position) != null && fragments.findFragmentByTag("f" + position)
                .requireView().findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return fragments.findFragmentByTag("f" + position).requireView();
    }

    /** Pulls to refresh: runs the listener the page set on its SwipeRefreshLayout. */
    static void refresh(View page) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    static int iconRes(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void withdraw() {
        post(new BaseUrl().getPromoCodeClaimUrl(), "promocode", "BONUS100");
        post(new BaseUrl().getWithdrawalUrl(), "id", "1", "type", "upi", "account", "user@upi");
    }

    private void assertStatus(View row, String status, int colour) {
        assertEquals(status, text(row, R.id.withdrawalStatus));
        assertEquals(ContextCompat.getColor(context, colour), ((TextView) row.findViewById(R.id.withdrawalStatus)).getCurrentTextColor());
    }

    @Test
    public void withdrawalShowsAsPendingRow() {
        signIn("withdrawals@example.com", "");
        withdraw();
        View row = row(openPage(0).findViewById(R.id.withdrawalHistoryRecyclerView), 0);
        assertEquals("UPI withdrawal", text(row, R.id.withdrawalTitle));
        assertStatus(row, "Pending", R.color.status_pending);
        assertEquals("100 = ₹10", text(row, R.id.withdrawalPoints));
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
        assertEquals(R.drawable.icon_mmwall, iconRes(failed, R.id.withdrawalIcon));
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
        assertEquals(View.GONE, page.findViewById(R.id.noDataTextView).getVisibility());
        assertEquals("UPI withdrawal", text(row((RecyclerView) list, 0), R.id.withdrawalTitle));
    }
}
