/*
 * Renders referral steps as RecyclerView rows, each step a JSONObject with is_drawable, icon,
 * title and reward keys. onBindViewHolder uses is_drawable to choose the icon source: either a
 * drawable name resolved in the app package, or a value handed to Glide to load asynchronously.
 * The Context given to the constructor serves both the resource lookup and Glide.
 */
package com.mp.rewardsathi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mp.rewardsathi.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferStepsAdapter extends RecyclerView.Adapter<ReferStepsAdapter.ViewHolder> {
    private List<JSONObject> steps;
    private Context context;

    public ReferStepsAdapter(Context context, List<JSONObject> steps) {
        this.context = context;
        this.steps = steps;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_refer_step, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            JSONObject step = steps.get(position);
            // This key is read first, so if it is missing the method throws before any view of the
            // row is touched. The row then still shows what the previous bind set.
            boolean isDrawable = step.getBoolean("is_drawable");
            
            // Load icon based on is_drawable value
            if (isDrawable) {
                int iconResId = context.getResources()
                    .getIdentifier(step.getString("icon"), "drawable", context.getPackageName());
                holder.stepIcon.setImageResource(iconResId);
            } else {
                // Glide ties the request to this ImageView, so a load still pending from an
                // earlier bind of the recycled holder is replaced by this one.
                Glide.with(context).load(step.getString("icon")).into(holder.stepIcon);
            }

            holder.stepTitle.setText(step.getString("title"));
            // reward is read as a string and shown unchanged, unlike the int that
            // RecentActivityAdapter formats.
            holder.stepReward.setText(step.getString("reward"));

        } catch (JSONException e) {
            // A JSON error is only printed, so the row can stay partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView stepIcon;
        TextView stepTitle;
        TextView stepReward;

        ViewHolder(View itemView) {
            super(itemView);
            stepIcon = itemView.findViewById(R.id.stepIcon);
            stepTitle = itemView.findViewById(R.id.stepTitle);
            stepReward = itemView.findViewById(R.id.stepReward);
        }
    }
}
