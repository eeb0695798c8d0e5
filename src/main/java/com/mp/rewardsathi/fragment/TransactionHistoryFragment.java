/*
 * Lists the user's past transactions fetched from the server, with a pull-to-refresh gesture that
 * repeats the fetch. onCreateView only binds the views; onViewCreated then sets up the list and
 * refresh listener and starts the first load. Each load switches to the loading state, posts a
 * request through VolleyUtils, and passes the reply to handleServerResponse, which turns the
 * transactions array into TransactionHistoryItem objects and picks the no-data or data state. The
 * three show methods set which of the loading view, list and empty message is visible, and the
 * last two also stop the refresh spinner.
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
import com.mp.rewardsathi.adapter.TransactionHistoryAdapter;
import com.mp.rewardsathi.model.TransactionHistoryItem;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionHistoryFragment extends Fragment {


    private RecyclerView recyclerView;

    private TextView noDataTextView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private View loadingView;

    /**
     * Created once in setupRecyclerView and kept, so each refresh replaces its items rather than
     * building a new adapter.
     */
    private TransactionHistoryAdapter adapter;

    public TransactionHistoryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        // Views are bound here so that the setup steps in onViewCreated can use them.
        recyclerView = view.findViewById(R.id.transactionHistoryRecyclerView);
        noDataTextView = view.findViewById(R.id.noDataTextView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        loadingView = view.findViewById(R.id.loadingView);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before a reply can reach showData, and the first load starts only
        // after the list and refresh listener are ready.
        setupRecyclerView();
        setupSwipeRefresh();
        loadTransactionHistory();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TransactionHistoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void setupSwipeRefresh() {
        // A pull calls the same load method as the first open.
        swipeRefreshLayout.setOnRefreshListener(this::loadTransactionHistory);
        swipeRefreshLayout.setColorSchemeResources(R.color.purple);
    }

    private void loadTransactionHistory() {
        // showLoading hides the list and empty message but leaves a pull-to-refresh spinner
        // running; only showNoData or showData stop it.
        showLoading();

        BaseUrl baseUrl = new BaseUrl();
        String url = baseUrl.getTransactionHistoryUrl();

        // The request is sent with a null body, and the reply is handled later in the listener
        // rather than in this method.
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
        // A reply without the transactions key and a reply with an empty array both end in the
        // no-data state.
        if (object.has("transactions")) {
            JSONArray transactionArray = object.getJSONArray("transactions");

            List<TransactionHistoryItem> transactionHistoryItems = new ArrayList<>();
            for (int i = 0; i < transactionArray.length(); i++) {
                JSONObject transactionObject = transactionArray.getJSONObject(i);
                // Each field is read with getString, so a missing field throws JSONException out
                // of this method before any show method is called.
                TransactionHistoryItem item = new TransactionHistoryItem(
                        transactionObject.getString("id"),
                        transactionObject.getString("icon_url"),
                        transactionObject.getString("title"),
                        transactionObject.getString("message"),
                        transactionObject.getString("date"),
                        transactionObject.getString("points")
                );
                transactionHistoryItems.add(item);
            }

            // Show data or no data message based on list size
            if (transactionHistoryItems.isEmpty()) {
                showNoData();
            } else {
                showData(transactionHistoryItems);
            }
        } else {
            showNoData();
        }
    }

    private void showLoading() {
        // The view changes go through runOnUiThread so they happen on the main thread whichever
        // thread calls these methods; requireActivity throws if the fragment is detached, which
        // the isAdded check in the listener prevents for replies.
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

    private void showData(List<TransactionHistoryItem> items) {
        requireActivity().runOnUiThread(() -> {
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            noDataTextView.setVisibility(View.GONE);
            // The adapter receives the new list and a context on every load, and the spinner stops
            // only after the items are handed over.
            adapter.setItems(items, getContext());
            swipeRefreshLayout.setRefreshing(false);
        });
    }
}
