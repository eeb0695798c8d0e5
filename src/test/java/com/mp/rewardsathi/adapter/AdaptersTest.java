/*
 * Tests four list adapters in a RecyclerView set as the content of an API test screen: country
 * search filtering and clicks, endlessly wrapping banner positions, and row binding for payment
 * methods, how-to-use steps and recent activity. Click callbacks append their item to a shared
 * list, so the tests can check which model object was passed.
 */
package com.mp.rewardsathi.adapter;

import static com.mp.rewardsathi.TestSupport.iconRes;
import static com.mp.rewardsathi.TestSupport.row;
import static com.mp.rewardsathi.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.activity.ApiTestActivity;
import com.mp.rewardsathi.model.Banner;
import com.mp.rewardsathi.model.Country;
import com.mp.rewardsathi.model.PaymentMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own host screen and an
     * empty click list.
     */
    private final Activity host = Robolectric.setupActivity(ApiTestActivity.class);
    private final List<Object> clicked = new ArrayList<>();

    /** Shows the adapter in a RecyclerView on the host screen. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        // Setting the RecyclerView as content attaches it, so it lays out the rows that row()
        // reads.
        host.setContentView(rv);
        return rv;
    }

    @Test
    public void countryFilterMatchesCaseInsensitiveSubstring() {
        List<Country> countries = Arrays.asList(new Country("India", "+91", ""),
                new Country("Indonesia", "+62", ""), new Country("Brazil", "+55", ""));
        CountryAdapter adapter = new CountryAdapter(countries, clicked::add);
        RecyclerView rv = show(adapter);
        // "NES" matches only Indonesia, so the match ignores case and need not start at the
        // beginning of the name.
        adapter.filter("NES");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Indonesia", text(row(rv, 0), R.id.countryNameText));
        adapter.filter("xyz");
        assertEquals(0, adapter.getItemCount());
        // An empty query restores all three countries.
        adapter.filter("");
        assertEquals(3, adapter.getItemCount());
        // "ind" keeps India and Indonesia, so row 1 is Indonesia and its click passes that
        // country.
        adapter.filter("ind");
        row(rv, 1).performClick();
        assertEquals(Collections.singletonList(countries.get(1)), clicked);
    }

    @Test
    public void bannerPositionsWrapAroundBanners() {
        BannerAdapter adapter = new BannerAdapter(host);
        // With no banners set there are no positions at all.
        assertEquals(0, adapter.getItemCount());
        List<Banner> banners = Arrays.asList(new Banner(R.drawable.upi_50), new Banner("https://example.com/b.png"),
                new Banner(R.drawable.icon_gift));
        adapter.setBanners(banners);
        adapter.setOnBannerClickListener(clicked::add);
        // Once banners are set the count is Integer.MAX_VALUE, and positions map back onto the
        // list.
        assertEquals(Integer.MAX_VALUE, adapter.getItemCount());
        RecyclerView rv = show(adapter);
        rv.scrollToPosition(7);
        // Position 7 wraps to 7 mod 3 = 1, the URL banner.
        row(rv, 7).performClick();
        assertSame(banners.get(1), clicked.get(0));
    }

    @Test
    public void paymentHowToUseAndRecentActivityRows() throws Exception {
        PaymentMethod upi = new PaymentMethod("UPI", R.drawable.icon_upi, "@color/purple");
        View row = row(show(new PaymentMethodAdapter(Collections.singletonList(upi), clicked::add, host)), 0);
        assertEquals("UPI", text(row, R.id.paymentMethodName));
        assertEquals(R.drawable.icon_upi, iconRes(row, R.id.paymentMethodIcon));
        GradientDrawable oval = (GradientDrawable) row.findViewById(R.id.icon_background).getBackground();
        // The "@color/purple" string is resolved to R.color.purple and used as the first color of
        // the icon's oval background.
        assertEquals(host.getColor(R.color.purple), oval.getColors()[0]);
        row.performClick();
        assertSame(upi, clicked.get(0));

        JSONObject step = new JSONObject().put("icon", "icon_gift").put("text", "Enter the code");
        row = row(show(new HowToUseAdapter(host, Collections.singletonList(step))), 0);
        // The step's icon name is looked up as a drawable resource.
        assertEquals(R.drawable.icon_gift, iconRes(row, R.id.stepIcon));
        assertEquals("Enter the code", text(row, R.id.stepText));

        JSONObject item = new JSONObject().put("icon", "icon_gift").put("text", "Bonus").put("time", "2h ago").put("reward", 25);
        row = row(show(new RecentActivityAdapter(Collections.singletonList(item))), 0);
        assertEquals("Bonus", text(row, R.id.activityText));
        assertEquals("2h ago", text(row, R.id.activityTime));
        // The integer reward is shown with a plus sign and the currency sign before it.
        assertEquals("+\u20b925", text(row, R.id.activityReward));
    }
}
