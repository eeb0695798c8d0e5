/*
 * Displays transaction history rows whose data and Context arrive together through setItems, which
 * swaps the list and redraws every row. Each bind draws a freshly randomized oval gradient behind
 * the icon. It then resolves the icon by drawable name, with a fixed fallback, and fills title,
 * subtitle, timestamp and points. Until setItems runs, the list is empty and context is null.
 * Because getItemCount is then zero, no bind that needs the context takes place.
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
import com.mp.rewardsathi.model.TransactionHistoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.ViewHolder> {
    /**
     * Starting with an empty list keeps getItemCount valid before setItems is first called.
     */
    private List<TransactionHistoryItem> items = new ArrayList<>();
    private Context context;

    /**
     * Replaces the list by reference and refreshes all rows. context must be non-null, because
     * every bind uses it for the icon lookup.
     */
    public void setItems(List<TransactionHistoryItem> items,Context context) {
        this.items = items;
        this.context = context;
        notifyDataSetChanged();
    }


    /**
     * Each call picks every RGB channel uniformly in 0 to 255, with alpha fixed at 204 out of 255.
     * The tint therefore changes on every call, including each rebind of the same row.
     */
    private int getRandomColor() {
        Random random = new Random();
        return android.graphics.Color.argb(
                204,
                random.nextInt(256),
                random.nextInt(256),
                random.nextInt(256)
        );
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransactionHistoryItem item = items.get(position);

        // The gradient runs from the random color at the top to transparent at the bottom.
        // Scrolling a row out and back in gives it a new color.
        android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {
                        getRandomColor(),
                        android.graphics.Color.TRANSPARENT
                }
        );
        gradientDrawable.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        holder.iconView.setBackground(gradientDrawable);

        int drawableId = context.getResources().getIdentifier(item.getIcon(), "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has the item's icon name, and that selects the
        // fallback icon.
        if (drawableId != 0) {
            holder.iconView.setImageResource(drawableId);
        } else {
            // Fallback to a default drawable if the resource is not found
            holder.iconView.setImageResource(R.drawable.icon_mmwall);
        }

        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        holder.datetimeView.setText(item.getTimestamp());
        // String.valueOf turns the points value into text before it is set.
        holder.pointsView.setText(String.valueOf(item.getPoints()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView, subtitleView, datetimeView, pointsView;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.transactionIcon);
            titleView = itemView.findViewById(R.id.transactionTitle);
            subtitleView = itemView.findViewById(R.id.transactionSubtitle);
            datetimeView = itemView.findViewById(R.id.transactionDatetime);
            pointsView = itemView.findViewById(R.id.transactionPoints);
        }

        void bind(TransactionHistoryItem item, Context context) {
            // Set icon using drawable resource name
            int drawableId = context.getResources().getIdentifier(item.getIcon(), "drawable", context.getPackageName());
            if (drawableId != 0) {
                iconView.setImageResource(drawableId);
            } else {
                // Fallback to a default drawable if the resource is not found
                iconView.setImageResource(R.drawable.icon_mmwall);
            }

            // Set text views
            titleView.setText(item.getTitle());
            subtitleView.setText(item.getSubtitle());
            datetimeView.setText(item.getTimestamp());
            pointsView.setText(item.getPoints());
        }
    }
}
