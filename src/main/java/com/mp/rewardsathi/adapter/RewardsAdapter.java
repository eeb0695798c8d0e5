/*
 * Shows reward cards whose progress bar and redeem button depend on a referral count fixed at
 * construction. The constructor hands calculateProgress to a single shared background thread. That
 * thread writes a clamped percentage into each Reward, then posts notifyDataSetChanged to the main
 * thread. Until that post runs, bound rows show whatever progress the Reward objects already held.
 * onBindViewHolder reads the stored progress, loads the image through Glide, and enables redeem
 * only when the count meets the reward's requirement; clicks go to the listener passed in.
 */
package com.mp.rewardsathi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.model.Reward;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Reward cards with a progress bar and a redeem button. currentReferrals is fixed at
 * construction, so a new referral count needs a new adapter.
 */
public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.ViewHolder> {
    private final List<Reward> rewards;
    private final int currentReferrals;
    private final OnRedeemClickListener listener;
    private final Context context;
    /**
     * Because this executor is static, every adapter instance queues on the same single thread.
     * Progress jobs from several adapters therefore run one after another, in the order they were
     * submitted.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public interface OnRedeemClickListener {
        void onRedeemClick(Reward reward);
    }

    public RewardsAdapter(Context context, List<Reward> rewards, int currentReferrals, OnRedeemClickListener listener) {
        this.context = context;
        this.rewards = rewards;
        this.currentReferrals = currentReferrals;
        this.listener = listener;
        calculateProgress();
    }

    /**
     * Writes into the Reward objects themselves, so the computed progress stays in the caller's
     * list and is seen by anything else holding those objects.
     */
    private void calculateProgress() {
        executor.execute(() -> {
            for (Reward reward : rewards) {
                // Float division avoids integer truncation, so 3 referrals of 5 required gives 60.
                // With 0 required the quotient is Infinity, which casts to Integer.MAX_VALUE and
                // is clamped to 100. 0 of 0 gives NaN, which casts to 0.
                int progress = (int) (((float) currentReferrals / reward.getRequired_refer()) * 100);
                // For example, 7 referrals of 5 required computes 140 and stores 100.
                reward.setProgress(Math.min(progress, 100)); // Ensure progress doesn't exceed 100%
                Log.e("main_response","currentReferrals: "+currentReferrals+" required_refer: "+reward.getRequired_refer()+" progress: "+progress);
            }
            // notifyDataSetChanged has to run on the main thread, so the rebind is posted to the
            // main Looper instead of being called from the executor thread.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {

                notifyDataSetChanged();
            });
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reward, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Reward reward = rewards.get(position);

        // A drawable name is first resolved to a resource id and that id is passed to Glide.
        // Otherwise the image value goes to Glide unchanged.
        if(reward.isDrawable()){
            int iconResId = context.getResources()
                    .getIdentifier(reward.getImage(), "drawable", context.getPackageName());
            Glide.with(context)
                    .load(iconResId)
                    .into(holder.imageView);
        }else{
            Glide.with(context)
                    .load(reward.getImage())
                    .into(holder.imageView);
        }

        holder.titleView.setText(reward.getTitle());
        holder.subtitleView.setText(reward.getSubtitle());

        // Set progress from calculated value
        holder.progressIndicator.setProgress(reward.getProgress());
        


        // Enable/disable redeem button based on the referrals the reward requires
        boolean canRedeem = currentReferrals >= reward.getRequired_refer();
        // canRedeem compares the raw counts, not the clamped progress. 5 of 5 enables the button,
        // 4 of 5 (progress 80) does not, and a requirement of 0 is met by any non-negative count.
        holder.redeemButton.setEnabled(canRedeem);
        holder.redeemButton.setAlpha(canRedeem ? 1.0f : 0.5f);

        // canRedeem is captured at this bind, so the listener fires only for rewards whose
        // requirement was met when the row was bound.
        holder.redeemButton.setOnClickListener(v -> {
            if (canRedeem) {
                listener.onRedeemClick(reward);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView subtitleView;
        MaterialButton redeemButton;
        LinearProgressIndicator progressIndicator;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.rewardImage);
            titleView = itemView.findViewById(R.id.rewardTitle);
            subtitleView = itemView.findViewById(R.id.rewardSubtitle);
            redeemButton = itemView.findViewById(R.id.redeemButton);
            progressIndicator = itemView.findViewById(R.id.progressIndicator);
        }
    }
}
