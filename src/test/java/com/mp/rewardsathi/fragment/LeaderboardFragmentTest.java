/*
 * Robolectric tests for the leaderboard tab. The first signs in, opens the main screen, switches
 * the bottom navigation to the leaderboard and checks the podium views and the list below them
 * against the expected ranking. The second parses the sample leaderboard JSON and checks its
 * order.
 */
package com.mp.rewardsathi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;
import com.mp.rewardsathi.activity.MainActivity;
import com.mp.rewardsathi.data.LeaderboardData;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardFragmentTest extends TestSupport {

    /** Podium shows the top three by total earning; the rest, the signed-in user included, are listed below. */
    @Test
    public void podiumAndListFromAppData() {
        // This sign-in passes an empty second argument. The list checked below expects this user
        // at position 4 with 0 points, under the three podium entries.
        signIn("lead@example.com", "");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_leaderboard);
        // Runs the work that the tab switch queued on the main looper, so the views below exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        View board = activity.findViewById(R.id.fragment_container);

        // Rows are places 1 to 3, and columns are the name, amount and position views. The
        // expected array has the same shape, so cell [i][j] pairs them; for example, [1][1] checks
        // that secondPlaceAmount reads "750 Points".
        int[][] podium = {{R.id.firstPlaceName, R.id.firstPlaceAmount, R.id.firstPlacePosition},
                {R.id.secondPlaceName, R.id.secondPlaceAmount, R.id.secondPlacePosition},
                {R.id.thirdPlaceName, R.id.thirdPlaceAmount, R.id.thirdPlacePosition}};
        String[][] expected = {{"Aarav", "900 Points", "1"}, {"Diya", "750 Points", "2"}, {"Kabir", "600 Points", "3"}};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                assertEquals(expected[i][j], text(board, podium[i][j]));
            }
        }
        RecyclerView rv = board.findViewById(R.id.leaderboardRecyclerView);
        // Only one row remains below the podium. It is the signed-in user, shown at position 4
        // with the part of the email before the @ ("lead") as the name.
        assertEquals(1, rv.getAdapter().getItemCount());
        View me = row(rv, 0);
        assertEquals("4", text(me, R.id.positionText));
        assertEquals("lead", text(me, R.id.userName));
        assertEquals("0 Points", text(me, R.id.userPoints));
    }

    /** The sample data holds five entries in position order with falling amounts. */
    @Test
    public void dummyDataIsRanked() throws Exception {
        // getDummyData returns a JSON array string. The loop checks that each position equals its
        // index plus one, and that each amount is strictly below the one before it; the i == 0
        // short-circuit skips that comparison for the first entry.
        JSONArray data = new JSONArray(LeaderboardData.getDummyData());
        assertEquals(5, data.length());
        for (int i = 0; i < 5; i++) {
            assertEquals(i + 1, data.getJSONObject(i).getInt("position"));
            assertTrue(i == 0 || data.getJSONObject(i).getInt("amount") < data.getJSONObject(i - 1).getInt("amount"));
        }
    }
}
