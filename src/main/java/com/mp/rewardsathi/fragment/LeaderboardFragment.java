/*
 * Reads the "leaderboard" JSON section into LeaderboardUser objects ranked by array order, shows
 * the first three on a podium and puts the rest in a list. initViews must run first, because
 * loading writes straight into the bound views. A single catch around parsing and both setup steps
 * prints any failure, leaving whatever was set before it.
 */
package com.mp.rewardsathi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.adapter.LeaderboardAdapter;
import com.mp.rewardsathi.model.LeaderboardUser;
import com.mp.rewardsathi.utils.AppDataManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaderboardFragment extends Fragment {
    private RecyclerView leaderboardRecyclerView;
    private CircleImageView firstPlaceImage, secondPlaceImage, thirdPlaceImage;
    private TextView firstPlaceName, secondPlaceName, thirdPlaceName;
    private TextView firstPlaceAmount, secondPlaceAmount, thirdPlaceAmount;
    private TextView firstPlacePosition, secondPlacePosition, thirdPlacePosition;
    private TabLayout tabLayout;
    
    /**
     * Shared by the load and both setup steps; it is cleared at each load so a reload does not
     * append duplicates.
     */
    private List<LeaderboardUser> leaderboardUsers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        initViews(view);
        loadLeaderboardData();
        return view;
    }

    private void initViews(View view) {
        // Top 3 places
        firstPlaceImage = view.findViewById(R.id.firstPlaceImage);
        secondPlaceImage = view.findViewById(R.id.secondPlaceImage);
        thirdPlaceImage = view.findViewById(R.id.thirdPlaceImage);
        
        firstPlaceName = view.findViewById(R.id.firstPlaceName);
        secondPlaceName = view.findViewById(R.id.secondPlaceName);
        thirdPlaceName = view.findViewById(R.id.thirdPlaceName);
        
        firstPlaceAmount = view.findViewById(R.id.firstPlaceAmount);
        secondPlaceAmount = view.findViewById(R.id.secondPlaceAmount);
        thirdPlaceAmount = view.findViewById(R.id.thirdPlaceAmount);
        
        firstPlacePosition = view.findViewById(R.id.firstPlacePosition);
        secondPlacePosition = view.findViewById(R.id.secondPlacePosition);
        thirdPlacePosition = view.findViewById(R.id.thirdPlacePosition);

        // RecyclerView setup
        leaderboardRecyclerView = view.findViewById(R.id.leaderboardRecyclerView);
        leaderboardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Setup TabLayout
        tabLayout = view.findViewById(R.id.tabLayout);
    }

    /**
     * Each entry needs id, name, picture and total_earning strings. Position comes from the index,
     * not from the data, so the array must already be in rank order: the element at index 2 gets
     * position "3".
     */
    private void loadLeaderboardData() {
        try {
            String json = AppDataManager.getJsonSection(getContext(), "leaderboard");
            JSONArray leaderboardArray = new JSONArray(json);
            leaderboardUsers.clear();
            
            // Add data to leaderboardUsers list
            for (int i = 0; i < leaderboardArray.length(); i++) {
                JSONObject user = leaderboardArray.getJSONObject(i);
                LeaderboardUser leaderboardUser = new LeaderboardUser(
                    user.getString("id"),
                    user.getString("name"),
                    user.getString("picture"),
                    user.getString("total_earning"),
                    String.valueOf(i + 1)
                );
                leaderboardUsers.add(leaderboardUser);
            }
            
            setupPodium();
            setupLeaderboardList();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPodium() {
        // With fewer than three users, the podium views are left untouched.
        if (leaderboardUsers.size() >= 3) {
            // First place
            LeaderboardUser first = leaderboardUsers.get(0);
            Glide.with(this).load(first.getImageUrl()).into(firstPlaceImage);
            firstPlaceName.setText(first.getName());
            // Shown as the points value plus a suffix, for example "200 Points".
            firstPlaceAmount.setText(first.getPoints() + " Points");
            firstPlacePosition.setText(String.valueOf(first.getPosition()));

            // Second place
            LeaderboardUser second = leaderboardUsers.get(1);
            Glide.with(this).load(second.getImageUrl()).into(secondPlaceImage);
            secondPlaceName.setText(second.getName());
            secondPlaceAmount.setText(second.getPoints() + " Points");
            secondPlacePosition.setText(String.valueOf(second.getPosition()));

            // Third place
            LeaderboardUser third = leaderboardUsers.get(2);
            Glide.with(this).load(third.getImageUrl()).into(thirdPlaceImage);
            thirdPlaceName.setText(third.getName());
            thirdPlaceAmount.setText(third.getPoints() + " Points");
            thirdPlacePosition.setText(String.valueOf(third.getPosition()));
        }
    }

    /**
     * The list starts at the fourth user: five users give positions 4 and 5, and exactly three
     * give an empty list. With fewer than three, subList throws, and the catch in
     * loadLeaderboardData leaves no adapter set. The sublist is a live view of leaderboardUsers
     * rather than a copy.
     */
    private void setupLeaderboardList() {
        LeaderboardAdapter adapter = new LeaderboardAdapter(
            leaderboardUsers.subList(3, leaderboardUsers.size())
        );
        leaderboardRecyclerView.setAdapter(adapter);
    }
}
