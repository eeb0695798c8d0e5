/*
 * Shows the user's cached balance and total earnings, loads withdrawal options from the server,
 * splits them into horizontal UPI and Play Store lists, and lets the user request a withdrawal.
 * onCreate first shows the values already kept in Constant storage, then fetchWithdrawalData
 * replaces them with server values, fills both lists and attaches adapters. Tapping an item stores
 * its id under "ID", compares the cached balance with the item's points and opens a bottom sheet.
 * Submitting the sheet validates the typed account and posts it with that stored id, so
 * handleItemClick must run before submitUPI.
 */
package com.mp.rewardsathi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.adapter.WithdrawalAdapter;
import com.mp.rewardsathi.model.WithdrawalModel;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.Constant;
import com.mp.rewardsathi.utils.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends AppCompatActivity {

    CardView join_tg_banner;
    private WithdrawalAdapter upiAdapter, playStoreAdapter;
    private RecyclerView upiRecyclerView, playStoreRecyclerView;
    private ShimmerFrameLayout shimmerUpiContainer, shimmerPlayStoreContainer;
    /**
     * Both lists are final and refilled in place by populateWithdrawalLists; setupAdapters hands
     * these same list instances to the adapters.
     */
    private final List<WithdrawalModel> upiWithdrawalList = new ArrayList<>();
    private final List<WithdrawalModel> playStoreWithdrawalList = new ArrayList<>();
    private final BaseUrl baseUrl=new BaseUrl();
    private TextView balance,totalearning;
    private Activity activity;
    private ImageView banner_daily,img_refer_banner;
    /**
     * Holds the most recently shown sheet so DismissBottomSheet can close it when a submit
     * response arrives; each showBottomSheet call replaces it.
     */
    private BottomSheetDialog bottomSheetDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Views must be bound before updateUserBalance writes to them and before the shimmer calls
        // below.
        initializeViews();
        // Shows values cached from an earlier response straight away; fetchWithdrawalData
        // overwrites them once the server answers.
        updateUserBalance();
        setupListeners();
        // The placeholders keep shimmering until a successful response hides them; a non-"true"
        // status only shows a toast and leaves them running.
        shimmerUpiContainer.startShimmer();
        shimmerPlayStoreContainer.startShimmer();
        fetchWithdrawalData();
    }


    private void initializeViews() {
        upiRecyclerView = findViewById(R.id.upiWithdrawalRecyclerView);
        playStoreRecyclerView = findViewById(R.id.googlePlayWithdrawalRecyclerView);
        balance=findViewById(R.id.balanceText);
        totalearning=findViewById(R.id.totalEarningValue);
        shimmerUpiContainer = findViewById(R.id.shimmerUpiContainer);
        shimmerPlayStoreContainer = findViewById(R.id.shimmerPlayStoreContainer);
        upiRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        playStoreRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void setupListeners() {
        findViewById(R.id.historyButton).setOnClickListener(v -> {
            startActivity(new Intent(this, HistoryActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
    }

    private void fetchWithdrawalData() {
        VolleyUtils.createPostRequest(this, new BaseUrl().getWithdrawalListUrl(), null, response -> {
            // Status is compared as the string "true"; any other value, including a missing field
            // that optString turns into "", takes the toast branch.
            if (response.optString("status").equals("true")){
                JSONObject container = response.optJSONObject("data");
                // Balance and earnings are stored before the lists are built, so updateUserBalance
                // and later balance checks in handleItemClick read the fresh values.
                Constant.setString(this, "USER_BALANCE", container.optString("balance"));
                Constant.setString(this, "USER_TOTAL_EARNING", container.optString("total_earning"));
                populateWithdrawalLists(response.optJSONArray("content"));
                updateUserBalance( );
                shimmerUpiContainer.stopShimmer();
                shimmerPlayStoreContainer.stopShimmer();
                shimmerUpiContainer.setVisibility(View.GONE);
                shimmerPlayStoreContainer.setVisibility(View.GONE);
                upiRecyclerView.setVisibility(View.VISIBLE);
                playStoreRecyclerView.setVisibility(View.VISIBLE);

                // Adapters are created only after the lists are filled; each successful fetch
                // builds new adapters over the same list objects.
                setupAdapters();
            } else {
                showToast(response.optString("msg"));
            }
        });
    }

    private void updateUserBalance() {
        balance.setText(Constant.getString(this, "USER_BALANCE"));
        totalearning.setText(Constant.getString(this, "USER_TOTAL_EARNING"));
    }


    private void populateWithdrawalLists(JSONArray jsonArray) {
        // A null content array leaves both lists holding whatever they held before.
        if (jsonArray == null) return;
        upiWithdrawalList.clear();
        playStoreWithdrawalList.clear();
        // Every field is read with getString, so an entry lacking any of the five keys throws, is
        // logged and skipped while the loop goes on with the next entry.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                WithdrawalModel item = new WithdrawalModel(
                        jsonObject.getString("id"),
                        jsonObject.getString("type"),
                        jsonObject.getString("image_url"),
                        jsonObject.getString("points"),
                        jsonObject.getString("amount")
                );
                // Only the exact, case-sensitive types "upi" and "play" are kept; entries of any
                // other type are dropped.
                if (item.getType().equals("upi")) {
                    upiWithdrawalList.add(item);
                } else if (item.getType().equals("play")) {
                    playStoreWithdrawalList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setupAdapters() {
        upiAdapter = new WithdrawalAdapter(upiWithdrawalList,this, this);
        playStoreAdapter = new WithdrawalAdapter(playStoreWithdrawalList,this, this);

        upiRecyclerView.setAdapter(upiAdapter);
        playStoreRecyclerView.setAdapter(playStoreAdapter);

        upiAdapter.setOnItemClickListener(this::handleItemClick);
        playStoreAdapter.setOnItemClickListener(this::handleItemClick);
    }

    private void handleItemClick(WithdrawalModel model) {
        // The id is stored before the balance check, so it changes even when the balance is too
        // low; submitUPI later reads it from storage, not from the model.
        Constant.setString(this, "ID", model.getId());
        // Both strings are parsed as floats: with balance "120", points "100" opens the sheet,
        // points "150" shows the toast, and equal values pass.
        if (Float.parseFloat(Constant.getString(this, "USER_BALANCE")) >= Float.parseFloat(model.getPoints())) {
            showBottomSheet(model.getType());
        } else {
            showToast("Insufficient Balance");
        }
    }

    private void DismissBottomSheet() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    private void showBottomSheet(String type) {
        bottomSheetDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.sheet_withdrawal, null, false);

        EditText accountInput = sheetView.findViewById(R.id.account_editText);
        // "play" gets the email hint; every other type, "upi" included, gets the UPI hint.
        accountInput.setHint(type.equals("play") ? "Enter Email ID" : "Enter UPI ID");

        MaterialButton submitButton = sheetView.findViewById(R.id.submit_button);
        // The text is read at click time, so after a validation toast the user can correct it and
        // press again without reopening the sheet.
        submitButton.setOnClickListener(view ->
                validateAndSubmitUPI(type, accountInput.getText().toString())
        );

        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }

    private void validateAndSubmitUPI(String type, String account) {
        // Checks run in order (blank, any space, then format); the first failure shows a toast and
        // returns with the sheet still open, e.g. "ab cd@x" stops at the space check.
        if (account == null || account.trim().isEmpty()) {
            showToast(type.equals("play") ? "Email ID cannot be empty" : "UPI ID cannot be empty");
            return;
        }

        if (account.contains(" ")) {
            showToast(type.equals("play") ? "Please remove spaces from Email ID" : "Please remove spaces from UPI ID");
            return;
        }

        if (type.equals("play")) {
            if (!Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
                showToast("Invalid Email ID format");
                return;
            }
        } else {
            // UPI input only needs an '@' somewhere, so "name@bank" passes and so does a lone "@".
            if (!account.contains("@")) {
                showToast("Invalid UPI ID: Missing '@'");
                return;
            }
        }

        submitUPI(account, type);
    }


    private void submitUPI(String account, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("type", type);
        params.put("id", Constant.getString(this,"ID"));
        VolleyUtils.makePostRequest(this, baseUrl.getWithdrawalUrl(), params, response -> {
            // On success only the balance is updated from the response; the stored total earning
            // stays as it was.
            if (response.optString("status").equals("true")){
                Constant.setString(this, "USER_BALANCE", response.optJSONObject("data").getString("balance"));
                updateUserBalance();
                showToast(response.optString("msg"));
            }else {
                showToast(response.optString("msg"));
            }
            // The sheet is closed after both success and failure responses.
            DismissBottomSheet();
        });
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
