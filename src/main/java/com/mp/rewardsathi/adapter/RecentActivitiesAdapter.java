/*
 * Shows recently registered referred users as activity rows. Each row has an icon fetched by
 * Picasso from the user's icon URL, the title, the description labelled as the registration time,
 * and the points. The list is held by reference and is read on each bind.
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

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.model.ReferedUser;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecentActivitiesAdapter extends RecyclerView.Adapter<RecentActivitiesAdapter.ViewHolder> {

    private Context context;
    private List<ReferedUser> list;

    public RecentActivitiesAdapter(Context context, List<ReferedUser> list) {
        this.context = context;
        this.list = list;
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
        ReferedUser user = list.get(position);
        String imageUrl = user.getIcon();
        // Picasso is given no placeholder or error drawable, so nothing is shown in their place
        // while the image loads or if it fails.
        Picasso.get()
                .load(imageUrl)
                .into(holder.activityIcon);

        holder.activityText.setText(user.getTitle());
        // The description is shown after a fixed "Registered at: " prefix, so it is expected to
        // hold the registration time as text.
        holder.activityTime.setText("Registered at: "+user.getDescription());
        holder.activityReward.setText(user.getPoints());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView activityIcon;
        TextView activityText;
        TextView activityTime;
        TextView activityReward;

        ViewHolder(View view) {
            super(view);
            activityIcon = view.findViewById(R.id.activityIcon);
            activityText = view.findViewById(R.id.activityText);
            activityTime = view.findViewById(R.id.activityTime);
            activityReward = view.findViewById(R.id.activityReward);
        }
    }
}
