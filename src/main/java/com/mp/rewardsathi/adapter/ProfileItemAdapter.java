/*
 * Lists profile menu entries, each an icon and a title. A tap on a row passes its item to the
 * listener given in the constructor. The item list is held by reference.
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
import com.mp.rewardsathi.model.ProfileItem;

import java.util.List;

public class ProfileItemAdapter extends RecyclerView.Adapter<ProfileItemAdapter.ViewHolder> {
    private List<ProfileItem> profileItems;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ProfileItem item);
    }

    public ProfileItemAdapter(List<ProfileItem> profileItems, OnItemClickListener listener) {
        this.profileItems = profileItems;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profile, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProfileItem item = profileItems.get(position);
        // The listener is passed into bind because ViewHolder is a static nested class and cannot
        // read the adapter's fields.
        holder.bind(item, listener);
    }

    @Override
    public int getItemCount() {
        return profileItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;

        ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.profileItemIcon);
            titleView = view.findViewById(R.id.profileItemTitle);
        }

        /**
         * Rebinding replaces the click listener each time, so a recycled row always reports its
         * current item.
         */
        void bind(ProfileItem item, OnItemClickListener listener) {
            iconView.setImageResource(item.getIconResourceId());
            titleView.setText(item.getTitle());
            // The listener is called without a null check, so the constructor must receive a
            // non-null one.
            itemView.setOnClickListener(v -> listener.onItemClick(item));
        }
    }
}
