/*
 * Supplies the two pages of a ViewPager2 history screen: withdrawals at position 0 and
 * transactions at position 1. A new fragment is created whenever the pager asks for one.
 */
package com.mp.rewardsathi.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mp.rewardsathi.fragment.TransactionHistoryFragment;
import com.mp.rewardsathi.fragment.WithdrawalHistoryFragment;

public class HistoryPagerAdapter extends FragmentStateAdapter {
    public HistoryPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new WithdrawalHistoryFragment();
            case 1:
                return new TransactionHistoryFragment();
            default:
                // Only reached if the pager requests a position outside the 2 reported by
                // getItemCount. It throws because the method is marked @NonNull and cannot return
                // null.
                throw new IllegalArgumentException("Invalid position: " + position);
        }
    }

    @Override
    public int getItemCount() {
        return 2;  // We have two tabs: Withdrawal and Transaction
    }
}
