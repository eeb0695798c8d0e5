/*
 * Shows the user's referred users in a pull-to-refresh list. onCreate wires the RecyclerView to an
 * adapter built over the list field and calls loadActivities, which the swipe gesture calls again.
 * Each load empties the list and posts to the referred-user URL. On a "true" status it fills the
 * list with one ReferedUser per JSON object; otherwise it shows the no-data text.
 */
package com.mp.rewardsathi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.adapter.RecentActivitiesAdapter;
import com.mp.rewardsathi.model.ReferedUser;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllActivitiesActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecentActivitiesAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView noDataTextView;
    private List<ReferedUser> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_activities);

        recyclerView = findViewById(R.id.allActivitiesRecyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        noDataTextView = findViewById(R.id.noDataTextView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecentActivitiesAdapter(this, list);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());

        swipeRefreshLayout.setOnRefreshListener(this::loadActivities);

        loadActivities();
    }

    /**
     * Clearing first means a refresh replaces the previous rows instead of appending to them. The
     * adapter is notified right away, so the RecyclerView drops the old rows while the request is
     * pending.
     */
    private void loadActivities() {
        swipeRefreshLayout.setRefreshing(true);
        list.clear();
        adapter.notifyDataSetChanged();
        noDataTextView.setVisibility(View.GONE);

        BaseUrl baseUrl = new BaseUrl();
        VolleyUtils.createPostRequest(this, baseUrl.getReferedUserUrl(), null, response -> {
            swipeRefreshLayout.setRefreshing(false);
            try {
                // status is compared as the string "true". A response without a status key makes
                // getString throw, which lands in the JSONException branch.
                if (response.getString("status").equals("true")) {
                    JSONArray data = response.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.getJSONObject(i);
                            // optString yields an empty string for any missing field, so a partial
                            // object still becomes a row.
                            list.add(new ReferedUser(
                                    obj.optString("total_earning"),
                                    obj.optString("picture"),
                                    obj.optString("name"),
                                    obj.optString("registerdate")
                            ));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A true status with a missing or empty data array shows the no-data text
                        // instead of rows.
                        noDataTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    noDataTextView.setVisibility(View.VISIBLE);
                    Toast.makeText(this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                noDataTextView.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Error parsing data", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
