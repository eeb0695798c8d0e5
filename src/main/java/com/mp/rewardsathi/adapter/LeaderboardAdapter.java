/*
 * Displays leaderboard rows from a list held by reference. Each row shows the position, the name,
 * the points with a " Points" suffix and a circular avatar loaded by Glide. The adapter has no
 * method to replace the list, so callers change it in place and notify the adapter themselves.
 */
package com.mp.rewardsathi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.model.LeaderboardUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder> {
    private List<LeaderboardUser> users;

    public LeaderboardAdapter(List<LeaderboardUser> users) {
        this.users = users;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_leaderboard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LeaderboardUser user = users.get(position);
        holder.positionText.setText(user.getPosition());
        holder.nameText.setText(user.getName());
        // The label is built by concatenation, so 1500 points shows as "1500 Points".
        holder.pointsText.setText(user.getPoints() + " Points");
        // The profile icon is used both while loading and on failure, so a row shows the generic
        // icon until and unless the user's avatar arrives.
        Glide.with(holder.itemView.getContext())
                .load(user.getImageUrl())
                .placeholder(R.drawable.icon_profile)
                .error(R.drawable.icon_profile)
                .into(holder.userImage);

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView userImage;
        TextView positionText;
        TextView nameText;
        TextView pointsText;

        /**
         * The layout ids userName and userPoints are bound to the nameText and pointsText fields.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.userImage);
            positionText = itemView.findViewById(R.id.positionText);
            nameText = itemView.findViewById(R.id.userName);
            pointsText = itemView.findViewById(R.id.userPoints);
        }
    }
}
