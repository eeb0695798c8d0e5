/*
 * Shows the user's referral screen from a JSON section named refer_info: a link built from the
 * referral code, the referral and earnings counts, a list of steps, a list of rewards, and buttons
 * that copy the link or share an invite message. onCreateView binds the views first, then
 * loadReferData parses the section and runs setupUI, which fills the text, builds both lists and
 * attaches the click listeners. The handlers all read the same parsed referData object, so it has
 * to be set before any button is pressed. Redeem taps in the rewards list come back through
 * onRedeemClick.
 */
package com.mp.rewardsathi.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.activity.AllActivitiesActivity;
import com.mp.rewardsathi.adapter.ReferStepsAdapter;
import com.mp.rewardsathi.adapter.RewardsAdapter;
import com.mp.rewardsathi.model.Reward;
import com.mp.rewardsathi.utils.AppDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the rewards list's redeem listener by passing itself to RewardsAdapter in setupRewards.
 */
public class ReferFragment extends Fragment implements RewardsAdapter.OnRedeemClickListener {
    private final Executor executor = Executors.newSingleThreadExecutor();

    private RecyclerView referStepsRecyclerView, rewardsRecyclerView;
    private Button recentActivitiesButton2;
    private TextView referralCodeText, totalReferrals, totalEarned;
    private ImageView copyIcon, whatsappButton, instagramButton, telegramButton, shareButton;
    private View view;
    /**
     * Parsed refer_info section, read by setupUI, the list builders and both share paths; the
     * local variable of the same name in loadReferData holds the raw string, not this object.
     */
    private JSONObject referData;
    private RecyclerView recentActivitiesRecyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_refer, container, false);
        // Views must be bound before loadReferData, because setupUI writes into them straight
        // away.
        initializeViews();

        loadReferData();
        return view;
    }
    private void initializeViews() {
        referralCodeText = view.findViewById(R.id.referralCodeText);
        totalReferrals = view.findViewById(R.id.totalReferrals);
        totalEarned = view.findViewById(R.id.totalEarned);
        copyIcon = view.findViewById(R.id.copyIcon);
        recentActivitiesButton2 = view.findViewById(R.id.recentActivitiesButton2);
        referStepsRecyclerView = view.findViewById(R.id.referStepsRecyclerView);
        rewardsRecyclerView = view.findViewById(R.id.rewardsRecyclerView);
        whatsappButton = view.findViewById(R.id.whatsappButton);
        instagramButton = view.findViewById(R.id.facebookButton);
        telegramButton = view.findViewById(R.id.telegramButton);
        shareButton = view.findViewById(R.id.shareButton);
    }

    /**
     * A section that is not valid JSON is rethrown as an unchecked RuntimeException out of
     * onCreateView instead of leaving the fields empty.
     */
    private void loadReferData() {
        String referData = AppDataManager.getJsonSection(getContext(),"refer_info");

        try {
            this.referData = new JSONObject(referData);

            // This runs from onCreateView on the main thread, so runOnUiThread runs setupUI at
            // once rather than posting it, and the views are filled before onCreateView returns.
            requireActivity().runOnUiThread(this::setupUI);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    private void setupUI() {
        // The steps run in order inside one try, so a missing or mistyped key stops everything
        // after it; for example, a section without steps leaves the share buttons, rewards list
        // and both click listeners unset, and only a stack trace is printed.
        try {

            String referralCode = referData.getString("referral_code");
            // shareLink carries the https scheme and is what the copy icon puts on the clipboard;
            // shareableLink drops the scheme and is only displayed, so for code AB12 the text
            // reads referral.example/?r=AB12.
            String shareLink = "https://referral.example/?r=" + referralCode;
            String shareableLink = "referral.example/?r=" + referralCode;
            referralCodeText.setText(shareableLink);
            // getInt throws if the count is missing or not numeric, which ends setupUI at this
            // point.
            totalReferrals.setText(String.valueOf(referData.getInt("total_referrals")));
            totalEarned.setText(String.valueOf(referData.getInt("total_earned")));
            setupReferSteps();
            setupShareOptions();
            setupRewards();

            copyIcon.setOnClickListener(v -> copyReferralCode(shareLink));
            recentActivitiesButton2.setOnClickListener(v ->
                    startActivity(new Intent(requireContext(), AllActivitiesActivity.class)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each element of the steps array into a list for ReferStepsAdapter; an element that is
     * not an object throws, and no steps list is shown.
     */
    private void setupReferSteps() throws JSONException {
        JSONArray stepsArray = referData.getJSONArray("steps");
        List<JSONObject> stepsList = new ArrayList<>();
        for (int i = 0; i < stepsArray.length(); i++) {
            stepsList.add(stepsArray.getJSONObject(i));
        }
        ReferStepsAdapter adapter = new ReferStepsAdapter(requireContext(), stepsList);
        referStepsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        referStepsRecyclerView.setAdapter(adapter);
    }

    /**
     * The empty package name makes the last button open the system chooser instead of a fixed app.
     */
    private void setupShareOptions() {
        setupShareButton(whatsappButton, "com.whatsapp");
        setupShareButton(instagramButton, "com.instagram.android");

        setupShareButton(telegramButton, "org.telegram.messenger");

        setupShareButton(shareButton, "");
    }

    private void setupShareButton(ImageView button, String packageName) {
        // packageName is captured per button, so each listener shares to its own app.
        button.setOnClickListener(v -> shareVia(packageName));
    }

    private void setupRewards() throws JSONException {
        // The user's current count is handed to the adapter alongside each reward's required_refer
        // value.
        int currentReferrals = referData.getInt("total_referrals");
        JSONArray rewardsArray = referData.getJSONArray("rewards");
        List<Reward> rewardsList = new ArrayList<>();
        // A reward missing any of its seven fields throws, so no rewards are shown at all rather
        // than a partial list.
        for (int i = 0; i < rewardsArray.length(); i++) {
            JSONObject rewardObj = rewardsArray.getJSONObject(i);
            rewardsList.add(new Reward(
                    rewardObj.getString("id"),

                    rewardObj.getInt("points"),
                    rewardObj.getInt("required_refer"),
                    rewardObj.getString("image"),

                    rewardObj.getBoolean("is_drawable"),
                    rewardObj.getString("title"),
                    rewardObj.getString("subtitle")
            ));
        }
        RewardsAdapter adapter = new RewardsAdapter(requireContext(), rewardsList, currentReferrals, this);
        rewardsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        rewardsRecyclerView.setAdapter(adapter);
    }

    /**
     * The value copied is the full https link passed in from setupUI, not the bare code.
     */
    private void copyReferralCode(String code) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Referral Code", code);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), "Referral code copied!", Toast.LENGTH_SHORT).show();
    }

    private void shareVia(String packageName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        try {
            // The share text is share_message with each {referral_code} placeholder replaced; a
            // message Join using {referral_code} with code AB12 becomes Join using AB12.
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    referData.getString("share_message")
                            .replace("{referral_code}", referData.getString("referral_code")));

            // A named package targets one app directly; if that app is not installed,
            // startActivity throws ActivityNotFoundException and the catch below falls back to the
            // chooser.
            if (packageName != null && !packageName.isEmpty()) {
                shareIntent.setPackage(packageName);
                startActivity(shareIntent);
            } else {
                showShareDialog();
            }
        } catch (ActivityNotFoundException e) {
            showShareDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same text again and wraps it in a chooser titled Invite via, so the user can pick
     * any app that accepts plain text.
     */
    private void showShareDialog() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        try {
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    referData.getString("share_message")
                            .replace("{referral_code}", referData.getString("referral_code")));

            startActivity(Intent.createChooser(shareIntent, "Invite via"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRedeemClick(Reward reward) {
        Toast.makeText(requireContext(), "Redeeming " + reward.getTitle(), Toast.LENGTH_SHORT).show();
    }
}
