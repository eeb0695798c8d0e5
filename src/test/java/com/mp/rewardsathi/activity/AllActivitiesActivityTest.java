/*
 * Tests the referred-users screen against the backend that TestSupport starts. Users sign up with
 * a referrer's code, and the referrer signs in again so its id is the saved one. The screen must
 * list and refresh the referred users, and show the no-data view for an empty list, an unknown
 * user or a network failure.
 */
package com.mp.rewardsathi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AllActivitiesActivityTest extends TestSupport {

    /**
     * Checks both rows in order, amy then bob. Each must have a registration time shaped like
     * "yyyy-MM-dd HH:mm" and a reward of "0", and the empty-state text must be hidden.
     */
    private void assertRows(AllActivitiesActivity activity) {
        RecyclerView list = activity.findViewById(R.id.allActivitiesRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            assertEquals(new String[]{"amy", "bob"}[i], text(row, R.id.activityText));
            assertTrue(text(row, R.id.activityTime).matches("Registered at: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
            assertEquals("0", text(row, R.id.activityReward));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.noDataTextView).getVisibility());
    }

    @Test
    public void listsReferredUsersAndPullToRefreshReloadsThem() throws Exception {
        signIn("ref@example.com", "");
        String code = referralCode();
        signIn("amy@example.com", code);
        signIn("bob@example.com", code);
        // Each signIn saves the id of the user just logged in, so the referrer signs in last to
        // make USER_ID its own.
        signIn("ref@example.com", "");
        AllActivitiesActivity activity = Robolectric.setupActivity(AllActivitiesActivity.class);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        // The screen loads when it is created. Once the spinner stops, the first reply has been
        // applied.
        waitFor(() -> !swipe.isRefreshing());
        assertRows(activity);

        refresh(swipe);
        // refresh calls the listener directly, so the listener itself must turn the spinner on.
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
        assertRows(activity);
    }

    @Test
    public void showsNoDataWhenEmptyAndServerMessageOnFailure() {
        signIn("lonely@example.com", "");
        AllActivitiesActivity activity = Robolectric.setupActivity(AllActivitiesActivity.class);
        waitFor(() -> activity.findViewById(R.id.noDataTextView).getVisibility() == View.VISIBLE);

        // The server does not know this id, so it replies with a failure. The screen must toast
        // the server's "Unknown user" message and still show the no-data view.
        Constant.setString(context, "USER_ID", "999");
        AllActivitiesActivity failed = Robolectric.setupActivity(AllActivitiesActivity.class);
        waitFor(() -> failed.findViewById(R.id.noDataTextView).getVisibility() == View.VISIBLE);
        assertEquals("Unknown user", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshWithServerStoppedEndsSpinnerAndClearsRows() throws Exception {
        signIn("offline@example.com", "");
        signIn("amy@example.com", referralCode());
        signIn("offline@example.com", "");
        AllActivitiesActivity activity = Robolectric.setupActivity(AllActivitiesActivity.class);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        RecyclerView list = activity.findViewById(R.id.allActivitiesRecyclerView);
        waitFor(() -> !swipe.isRefreshing() && list.getChildCount() == 1);

        // With the server stopped, VolleyUtils turns the network error into its refused reply, so
        // the toast carries that fixed message.
        server.stop();
        refresh(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataTextView).getVisibility());
        // The list may lose its child views only on a later layout pass, so the empty list is
        // awaited separately from the spinner.
        waitFor(() -> list.getChildCount() == 0);
    }
}
