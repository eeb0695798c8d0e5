/*
 * Lists the user's past withdrawals fetched from the server and fetches them again on a
 * pull-to-refresh gesture. onCreateView binds the views, and onViewCreated prepares the list and
 * refresh listener before starting the first load. A load shows the loading state, posts through
 * VolleyUtils, and hands the reply to handleServerResponse, which builds WithdrawalHistoryItem
 * objects from the withdrawals array, including a status, a combined points-and-amount label and a
 * gift code. The loading, no-data and data methods decide which of the three views is visible, and
 * the last two end any refresh in progress.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.adapter.WithdrawalHistoryAdapter;
import com.mp.rewardsathi.model.WithdrawalHistoryItem;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalHistoryFragment extends Fragment {

    private RecyclerView recyclerView;

    private TextView noDataTextView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private View loadingView;

    /**
     * Kept from setupRecyclerView so each reload feeds new items into the same adapter instead of
     * replacing it.
     */
    private WithdrawalHistoryAdapter adapter;

    public WithdrawalHistoryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_withdrawal_history, container, false);
        // Views are bound here because onViewCreated's setup steps and the later show methods all
        // use these fields.
        recyclerView = view.findViewById(R.id.withdrawalHistoryRecyclerView);
        noDataTextView = view.findViewById(R.id.noDataTextView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        loadingView = view.findViewById(R.id.loadingView);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter and refresh listener are in place before the first request
        // can answer.
        setupRecyclerView();
        setupSwipeRefresh();
        loadWithdrawalHistory();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WithdrawalHistoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void setupSwipeRefresh() {
        // Pulling the list down reruns the same load as the first open.
        swipeRefreshLayout.setOnRefreshListener(this::loadWithdrawalHistory);
        swipeRefreshLayout.setColorSchemeResources(R.color.purple);
    }

    private void loadWithdrawalHistory() {
        // The loading view hides the list and empty message, while a spinner from a pull keeps
        // turning until showNoData or showData stops it.
        showLoading();

        BaseUrl baseUrl = new BaseUrl();
        String url = baseUrl.getWithdrawalHistoryUrl();

        // No body is sent; the reply arrives later through the listener, not as a return value.
        VolleyUtils.createPostRequest(requireContext(), url, null, new VolleyUtils.ResponseListener() {
            @Override
            public void onResponse(JSONObject response) throws JSONException {
                // A reply that comes after the fragment has left its activity has nothing to show.
                if (isAdded()) {
                    handleServerResponse(response);
                }
            }
        });

    }

    private void handleServerResponse(JSONObject object) throws JSONException {
        // Both a reply lacking the withdrawals key and an empty withdrawals array lead to the
        // no-data message.
        if (object.has("withdrawals")) {
            JSONArray withdrawalArray = object.getJSONArray("withdrawals");

            List<WithdrawalHistoryItem> withdrawalHistoryItems = new ArrayList<>();
            for (int i = 0; i < withdrawalArray.length(); i++) {
                JSONObject withdrawalObject = withdrawalArray.getJSONObject(i);
                // The seventh argument joins two fields into one label, so points 500 and amount
                // 50 give 500 = ₹50; because every field uses getString, a missing one throws
                // JSONException and the method exits before any show method runs.
                WithdrawalHistoryItem item = new WithdrawalHistoryItem(
                        withdrawalObject.getString("id"),
                        withdrawalObject.getString("icon_url"),
                        withdrawalObject.getString("title"),
                        withdrawalObject.getString("message"),
                        withdrawalObject.getString("date"),
                        withdrawalObject.getString("status"),
                        withdrawalObject.getString("points") + " = ₹" + withdrawalObject.getString("amount"),
                        withdrawalObject.getString("gift_code")
                );
                withdrawalHistoryItems.add(item);
            }

            // Show data or no data message based on list size
            if (withdrawalHistoryItems.isEmpty()) {
                showNoData();
            } else {
                showData(withdrawalHistoryItems);
            }
        } else {
            showNoData();
        }
    }

    private void showLoading() {
        // runOnUiThread keeps the visibility changes on the main thread, and requireActivity
        // relies on the fragment still being attached, which the isAdded check ensures for
        // replies.
        requireActivity().runOnUiThread(() -> {
            loadingView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noDataTextView.setVisibility(View.GONE);
        });
    }

    private void showNoData() {
        requireActivity().runOnUiThread(() -> {
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noDataTextView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    private void showData(List<WithdrawalHistoryItem> items) {
        requireActivity().runOnUiThread(() -> {
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            noDataTextView.setVisibility(View.GONE);
            // setItems gets the fresh list and a context each time, and only then is the refresh
            // spinner stopped.
            adapter.setItems(items, getContext());
            swipeRefreshLayout.setRefreshing(false);
        });
    }

}
