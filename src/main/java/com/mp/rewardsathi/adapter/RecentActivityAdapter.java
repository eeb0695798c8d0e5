/*
 * Shows a list of activity entries as RecyclerView rows, each entry a JSONObject with icon, text,
 * time and reward keys. RecyclerView calls onCreateViewHolder to inflate a row and cache its four
 * views in a ViewHolder. It then calls onBindViewHolder to fill those views from the object at
 * that position, and getItemCount bounds the positions. The list is held by reference, so later
 * changes to it appear only after its owner notifies the adapter.
 */
package com.mp.rewardsathi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mp.rewardsathi.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentActivityAdapter extends RecyclerView.Adapter<RecentActivityAdapter.ViewHolder> {
    private final List<JSONObject> activities;

    public RecentActivityAdapter(List<JSONObject> activities) {
        this.activities = activities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recent_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getString and getInt throw JSONException when a key is missing or has the wrong type.
        // reward must be an int: for example, 25 shows as a plus sign, the currency sign, then 25.
        try {
            JSONObject activity = activities.get(position);
            
            // Load icon
            int iconResId = holder.itemView.getContext().getResources()
                .getIdentifier(activity.getString("icon"), "drawable", 
                             holder.itemView.getContext().getPackageName());
            // iconResId comes from looking up the icon name among this app's drawables, and
            // getIdentifier gives 0 when no drawable has that name.
            holder.activityIcon.setImageResource(iconResId);

            // Set text
            holder.activityText.setText(activity.getString("text"));
            
            // Set time
            holder.activityTime.setText(activity.getString("time"));
            
            // Set reward
            holder.activityReward.setText(String.format("+\u20b9%d", activity.getInt("reward")));

        } catch (JSONException e) {
            // Views set before the failing key keep their new values, and the ones after it keep
            // whatever an earlier bind of this recycled holder left.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * Finds the row's four views once per inflated row, so every later bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView activityIcon;
        TextView activityText;
        TextView activityTime;
        TextView activityReward;

        ViewHolder(View itemView) {
            super(itemView);
            activityIcon = itemView.findViewById(R.id.activityIcon);
            activityText = itemView.findViewById(R.id.activityText);
            activityTime = itemView.findViewById(R.id.activityTime);
            activityReward = itemView.findViewById(R.id.activityReward);
        }
    }
}
