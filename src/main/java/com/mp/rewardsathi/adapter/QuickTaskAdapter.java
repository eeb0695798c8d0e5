/*
 * Renders quick-task cards in which the card background and the join button share one colour,
 * taken from the task's colour resource. Only the join button reacts to taps. A tap records the
 * task as the last one clicked and then passes it to the listener, if one is set.
 * getLastClickedTask lets other code read that task later.
 */
package com.mp.rewardsathi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.model.QuickTask;
import com.mp.rewardsathi.utils.DrawableUtils;

import java.util.List;

public class QuickTaskAdapter extends RecyclerView.Adapter<QuickTaskAdapter.ViewHolder> {
    private List<QuickTask> quickTasks;
    private Context context;
    private OnItemClickListener listener;
    private int clickedPosition = -1;
    /**
     * Null until the first join tap; one value for the whole adapter, overwritten by every tap.
     */
    private QuickTask lastClickedTask;

    public interface OnItemClickListener {
        void onItemClick(QuickTask quickTask);
    }

    public QuickTaskAdapter(Context context, List<QuickTask> quickTasks) {
        this.context = context;
        this.quickTasks = quickTasks;
    }

    public void setOnItemClickListener(QuickTaskAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quick_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuickTask quickTask = quickTasks.get(position);

        // getIcon_bg_color is a colour resource id. It is resolved once here and reused for both
        // the card drawable and the button.
        int color = ContextCompat.getColor(context, quickTask.getIcon_bg_color());
        Drawable drawable = DrawableUtils.createCustomDrawable(context, color);
        holder.mainLayout.setBackground(drawable);

        holder.iconView.setImageResource(quickTask.getIconResId());
        holder.joinButton.setBackgroundColor(color);
        holder.titleView.setText(quickTask.getTitle());
        holder.subtitleView.setText(quickTask.getSubtitle());
        holder.pointsView.setText(quickTask.getPoints());

        // The listener is attached to the button, not to itemView, so taps elsewhere on the card
        // do nothing.
        holder.joinButton.setOnClickListener(v -> {
            // Set before the listener runs, so a listener that calls getLastClickedTask already
            // sees this task.
            lastClickedTask = quickTask; // Set the last clicked quick task
            // The null check allows taps before setOnItemClickListener has been called; the task
            // is still recorded.
            if (listener != null) {
                listener.onItemClick(quickTask); // Pass the quickTask on click
            }
        });
    }

    @Override
    public int getItemCount() {
        return quickTasks.size();
    }

    public QuickTask getLastClickedTask() {
        return lastClickedTask;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;
        TextView pointsView;
        MaterialButton joinButton;
        LinearLayout mainLayout;

        ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.quickTaskIcon);
            titleView = view.findViewById(R.id.quickTaskTitle);
            subtitleView = view.findViewById(R.id.quickTaskSubtitle);
            pointsView = view.findViewById(R.id.quickTaskPoints);
            joinButton = view.findViewById(R.id.quickTaskJoinButton);
            mainLayout = view.findViewById(R.id.mainLayout);
        }
    }
}
