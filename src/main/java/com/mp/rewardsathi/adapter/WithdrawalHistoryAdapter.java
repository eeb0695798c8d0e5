/*
 * Displays withdrawal history rows, with the list and Context supplied together through setItems,
 * which redraws every row. onBindViewHolder sets a random oval gradient and an icon resolved by
 * name, with a fallback. It then hands the rest to ViewHolder.bind, which fills the text and maps
 * the status code to a label and a color. bind also shows a copyable gift code only for items that
 * have one. Status codes are strings: 0 is failed, 1 is pending and 2 is success.
 */
package com.mp.rewardsathi.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.model.WithdrawalHistoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WithdrawalHistoryAdapter extends RecyclerView.Adapter<WithdrawalHistoryAdapter.ViewHolder> {
    /**
     * Stays empty until setItems runs, so no bind happens while context is still null.
     */
    private List<WithdrawalHistoryItem> items = new ArrayList<>();
    private Context context;

    /**
     * Replaces the list by reference and rebinds all rows. The context is used for the icon lookup
     * in each bind.
     */
    public void setItems(List<WithdrawalHistoryItem> items,Context context) {
        this.items = items;
        this.context = context;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_withdrawal_history, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each call draws new RGB channels from 0 to 255, with alpha fixed at 204 of 255. The same row
     * therefore gets a different tint whenever it is rebound.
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

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WithdrawalHistoryItem item = items.get(position);

        android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {
                        getRandomColor(),
                        android.graphics.Color.TRANSPARENT
                }
        );
        gradientDrawable.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        holder.iconView.setBackground(gradientDrawable);

        // A name with no matching drawable gives 0, and 0 selects the fallback icon.
        int drawableId = context.getResources().getIdentifier(item.getIcon(), "drawable", context.getPackageName());
        if (drawableId != 0) {
            holder.iconView.setImageResource(drawableId);
        } else {
            // Fallback to a default drawable if the resource is not found
            holder.iconView.setImageResource(R.drawable.icon_mmwall);
        }

        // bind takes its Context from the row view rather than from the adapter's context field.
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView, transactionIdView, datetimeView, statusView, pointsView;
        View giftCodeContainer;
        TextView giftCodeView;
        ImageView copyIcon;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.withdrawalIcon);
            titleView = itemView.findViewById(R.id.withdrawalTitle);
            transactionIdView = itemView.findViewById(R.id.withdrawalTransactionId);
            datetimeView = itemView.findViewById(R.id.withdrawalDatetime);
            statusView = itemView.findViewById(R.id.withdrawalStatus);
            pointsView = itemView.findViewById(R.id.withdrawalPoints);
            giftCodeContainer = itemView.findViewById(R.id.giftCodeContainer);
            giftCodeView = itemView.findViewById(R.id.giftCodeText);
            copyIcon = itemView.findViewById(R.id.copyIcon);
        }

        void bind(WithdrawalHistoryItem item) {
            titleView.setText(item.getTitle());
            // The view named for the transaction id shows the item's message.
            transactionIdView.setText(item.getMessage());
            datetimeView.setText(item.getTimestamp());
            statusView.setText(getStatusText(item.getStatus()));
            statusView.setTextColor(getStatusColor(item.getStatus()));
            pointsView.setText(item.getPoints());
            // Handle gift code visibility and data
            if (item.hasGiftCode()) {
                giftCodeContainer.setVisibility(View.VISIBLE);
                giftCodeView.setText(item.getGiftCode());
                // A fresh listener captures this item, so a recycled row copies the code it
                // currently shows.
                copyIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyGiftCodeToClipboard(item.getGiftCode());
                    }
                });
            } else {
                // Hiding the container on this branch matters because a recycled row may still be
                // showing an earlier item's gift code.
                giftCodeContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Maps a status code to a label. For example, "2" gives Success, while an unlisted code
         * such as "3" falls to the default and reads as Pending, the same as "1".
         */
        private String getStatusText(String status) {
            switch (status.toLowerCase()) {
                case "1":
                    return "Pending";
                case "0":
                    return "Failed";
                case "2":
                    return "Success";
                default:
                    return "Pending";
            }
        }

        /**
         * Uses the same codes as getStatusText, but an unlisted code gets white instead of the
         * pending color. So "3" reads as Pending in white, while "1" uses status_pending.
         */
        private int getStatusColor(String status) {
            Context context = itemView.getContext();
            switch (status.toLowerCase()) {
                case "0":
                    return androidx.core.content.ContextCompat.getColor(context, R.color.status_failed);
                case "1":
                    return androidx.core.content.ContextCompat.getColor(context, R.color.status_pending);
                case "2":
                    return androidx.core.content.ContextCompat.getColor(context, R.color.status_success);
                default:
                    return androidx.core.content.ContextCompat.getColor(context, R.color.white);
            }
        }

        /**
         * Puts the code on the primary clip as plain text labelled Gift Code, replacing whatever
         * the clipboard held. It then confirms the copy with a short toast.
         */
        private void copyGiftCodeToClipboard(String giftCode) {
            Context context = itemView.getContext();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Gift Code", giftCode);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Gift code copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }
}
