/*
 * Checks the history screen: a pager with two tabs, Withdrawals first, whose first page is the
 * withdrawal history fragment. The second test checks that destroying the screen before its
 * history requests are answered lets the late replies arrive without failing the test. It forces
 * both pages to be created by laying out the window with a page kept offscreen, tears the activity
 * down, and sends one more request so the earlier replies drain.
 */
package com.mp.rewardsathi.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.fragment.WithdrawalHistoryFragment;
import com.mp.rewardsathi.utils.BaseUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest extends TestSupport {

    @Test
    public void historyHasWithdrawalsAndTransactionsTabs() {
        signIn("history@example.com", "");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, new Intent(context, HistoryActivity.class)).setup().get();
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so "f0"
        // exists once the first page has been added.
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

    @Test
    public void leavingBeforeTheHistoryRepliesDropsThem() {
        signIn("leaving@example.com", "");
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        ViewPager2 pager = controller.get().findViewById(R.id.viewPager);
        // Keeping one page offscreen and laying the window out at 1080x1920 makes the pager create
        // both page fragments, not just the visible one.
        pager.setOffscreenPageLimit(1);
        View screen = controller.get().getWindow().getDecorView();
        screen.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertEquals(2, fragments.getFragments().size()); // both pages have sent their request

        // Runs the whole teardown, so both pages are destroyed while their requests are still
        // pending.
        controller.pause().stop().destroy();
        // Sent well after the history requests: by its reply theirs have been handed on.
        post(new BaseUrl().getTransactionHistoryUrl());
    }
}
