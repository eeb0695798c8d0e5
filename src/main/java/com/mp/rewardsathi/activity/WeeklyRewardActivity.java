/*
 * Shows a weekly reward screen with the user's stored weekly earnings, a shimmer while two reward
 * images load through Picasso, and then a reveal, an unlock button or a shortfall message. The
 * images load one after the other and checkBalanceAndUpdateUI runs only when both have succeeded;
 * either failure ends in handleImageLoadError. Claiming posts to the server, stores the returned
 * balance, total earning and claim flag, and plays the confetti animation.
 */
package com.mp.rewardsathi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.Constant;
import com.mp.rewardsathi.utils.DialogManager;
import com.mp.rewardsathi.utils.VolleyUtils;
import com.mp.rewardsathi.view.ConfettiView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class WeeklyRewardActivity extends AppCompatActivity {

    private ShimmerFrameLayout shimmerLayout;
    private ImageView revealedImage, unscratchedImage;
    private Button unlockButton;
    private ConfettiView confettiView;
    private Button rulesButton;
    /**
     * These defaults are overwritten in onCreate from stored strings before any check reads them.
     */
    private int availableBalance = 100;
    private int requiredBalance = 50;
    TextView thisWeekEarningText;
    ConstraintLayout mainLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_reward);

        shimmerLayout = findViewById(R.id.shimmerLayout);
        revealedImage = findViewById(R.id.revealedImage);
        unscratchedImage = findViewById(R.id.unscratchedImage);
        unlockButton = findViewById(R.id.unlockButton);
        confettiView = findViewById(R.id.confettiView);
        rulesButton = findViewById(R.id.rulesButton);
        thisWeekEarningText = findViewById(R.id.thisWeekEarningText);
        mainLayout = findViewById(R.id.mainLayout);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        // Everything except the shimmer stays hidden until the images have loaded.
        shimmerLayout.setVisibility(View.VISIBLE);
        revealedImage.setVisibility(View.GONE);
        unscratchedImage.setVisibility(View.GONE);
        unlockButton.setVisibility(View.GONE);
        confettiView.setAnimationDuration(3000);
        confettiView.setSpeedFactor(0.5f);
        shimmerLayout.startShimmer();
        String earning = Constant.getString(this, "USER_THIS_WEEK_BALANCE");
        thisWeekEarningText.setText(earning);
        // The weekly earning and the threshold are stored as strings and parsed as integers here,
        // before loadImages leads to the comparison.
        availableBalance=Integer.parseInt(earning);
        requiredBalance=Integer.parseInt(  Constant.getString(this, "REQUIRED_BALANCE_FOR_WEEKLY_REWARD"));
        rulesButton.setOnClickListener(v -> {
            DialogManager.showWeeklyRewardRuleDialog(this);
        });
        loadImages();
    }

    private void loadImages() {
        // The second image is requested only from the first one's success callback, so both are in
        // place before the balance check runs.
        Picasso.get().load("https://cdn.example/images/revealed_image.png").into(revealedImage, new Callback() {
            @Override
            public void onSuccess() {
                Picasso.get().load("https://cdn.example/images/unscratched_image.png").into(unscratchedImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        unscratchedImage.setVisibility(View.VISIBLE);
                        checkBalanceAndUpdateUI();
                    }

                    @Override
                    public void onError(Exception e) {
                        handleImageLoadError();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                handleImageLoadError();
            }
        });
    }

    /**
     * After a failure the images and unlock button stay hidden; only the toast tells the user.
     */
    private void handleImageLoadError() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        Toast.makeText(this, "Failed to load images", Toast.LENGTH_SHORT).show();
    }

    private void checkBalanceAndUpdateUI() {
        // Equal values pass; with earning 40 and required 50 the else branch runs and its message
        // reports 10 more points needed.
        if (availableBalance >= requiredBalance) {
            // A stored flag of "0" shows only the revealed image with no button; any other value
            // shows the scratch image with the unlock button.
            if (Constant.getString(this, "USER_WEEKLY_REWARD_CLAIMED").equals("0")) {
                unscratchedImage.setVisibility(View.GONE);
                unlockButton.setVisibility(View.GONE);
                revealedImage.setVisibility(View.VISIBLE);
            } else {
                unscratchedImage.setVisibility(View.VISIBLE);
                unlockButton.setVisibility(View.VISIBLE);
                revealedImage.setVisibility(View.VISIBLE);
                unlockButton.setOnClickListener(v -> {
                    DialogManager.showLoadingDialog(this);
                    VolleyUtils.createPostRequest(this, new BaseUrl().getClaimWeeklyRewardUrl(), null, response -> {
                        // The loading dialog is dismissed first in the callback, whatever the
                        // status.
                        DialogManager.dismissLoadingDialog();
                        if (response.getString("status").equals("true")) {
                            JSONObject data = response.getJSONObject("data");
                            Constant.setString(this, "USER_BALANCE", data.getString("balance"));
                            Constant.setString(this, "USER_TOTAL_EARNING", data.getString("total_earning"));
                            // Storing the server's flag makes the next visit's branch in
                            // checkBalanceAndUpdateUI follow the value the server returned.
                            Constant.setString(this, "USER_WEEKLY_REWARD_CLAIMED",data.getString("weekly_reward_claimed"));
                            unlockButton.setVisibility(View.GONE);
                            unscratchedImage.setVisibility(View.GONE);
                            revealedImage.setVisibility(View.VISIBLE);
                            confettiView.setVisibility(View.VISIBLE);
                            confettiView.start();
                            Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        // The snackbar is shown after the toast in both branches.
                        Constant.showSnackbar(mainLayout, response.getString("msg"), this);
                    });


                });
            }


        } else {
            // The message is built once from the current values; tapping the scratch image shows
            // it as a snackbar, and the unlock button stays hidden in this branch.
            String message = "\ud83d\ude14 Oops! Your this week earning is " + availableBalance + " Points." +
                    "\ud83c\udfaf Required Points: " + requiredBalance + "\ud83d\udcb0 You need " + (requiredBalance - availableBalance) + " more Points to unlock the reward!";
            unscratchedImage.setOnClickListener(v -> {
                Constant.showSnackbar(mainLayout, message, this);
            });

        }
    }

}
