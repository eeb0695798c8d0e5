package com.mp.rewardsathi.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.fragment.WithdrawalHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest extends TestSupport {

    @Test
    public void historyHasWithdrawalsAndTransactionsTabs() {
        signIn("history@example.com", "");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, new Intent(context, HistoryActivity.class)).setup().get();
        waitFor(() -> history.getSupportFragmentManager().findFragmentByTag("f0") != null);

        TabLayout tabs = history.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Withdrawals", tabs.getTabAt(0).getText().toString());
        assertEquals("Transactions", tabs.getTabAt(1).getText().toString());
        ViewPager2 pager = history.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(WithdrawalHistoryFragment.class, history.getSupportFragmentManager().findFragmentByTag("f0").getClass());
    }
}
