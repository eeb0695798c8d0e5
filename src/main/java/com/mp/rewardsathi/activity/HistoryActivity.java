/*
 * Shows withdrawal and transaction history as swipeable tabs. A ViewPager2 pages through
 * HistoryPagerAdapter, and a TabLayoutMediator names position 0 "Withdrawals" and every other
 * position "Transactions". Leaving the screen, by the back button or by system back, plays a fade.
 */
package com.mp.rewardsathi.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.adapter.HistoryPagerAdapter;

public class HistoryActivity extends AppCompatActivity {

    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        ImageView backButton = findViewById(R.id.backButton);

        HistoryPagerAdapter adapter = new HistoryPagerAdapter(this);
        viewPager.setAdapter(adapter);

        // attach() comes after setAdapter because the mediator reads the pager's adapter to build
        // its tabs.
        new TabLayoutMediator(tabLayout, viewPager,
            (tab, position) -> tab.setText(position == 0 ? "Withdrawals" : "Transactions")
        ).attach();

        backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Apply fade transition
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
