/*
 * Shows task partners as tappable cards tinted by each model's base color. onBindViewHolder sets
 * the image, title and subtitle from the model and colors the title. It builds the card background
 * through DrawableUtils from the resolved base color. It also gives the image container an oval
 * gradient that fades from that color to transparent. A listener set through
 * setOnItemClickListener receives the bound model when a row is tapped; with no listener, taps do
 * nothing. getItemCount treats a null list as empty.
 */
package com.mp.rewardsathi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.model.TaskPartnerModel;
import com.mp.rewardsathi.utils.DrawableUtils;

import java.util.List;

public class TaskPartnerAdapter extends RecyclerView.Adapter<TaskPartnerAdapter.ViewHolder> {
    private List<TaskPartnerModel> taskPartnerModels;
    private Context context;
    /**
     * Optional and replaceable at any time. The row click lambdas read this field when tapped, so
     * a listener set after the rows were bound still receives their clicks.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(TaskPartnerModel taskPartnerModel);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public TaskPartnerAdapter(List<TaskPartnerModel> taskPartnerModels, Context context) {
        this.taskPartnerModels = taskPartnerModels;
        this.context = context;
    }

    @NonNull
    @Override
    public TaskPartnerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_task_partner, parent, false);
        return new TaskPartnerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskPartnerAdapter.ViewHolder holder, int position) {
        TaskPartnerModel taskPartnerModel = taskPartnerModels.get(position);

        // getImage and getBase_color return resource ids, not values. The image id goes straight
        // to setImageResource, and the color id is resolved to an actual color at each use below.
        holder.imageView.setImageResource(taskPartnerModel.getImage());
        holder.title.setText(taskPartnerModel.getTitle());
        holder.subTitle.setText(taskPartnerModel.getSubTitle());

        holder.title.setTextColor(context.getResources().getColor(taskPartnerModel.getBase_color()));

        // Rounded gradient, built but not applied
        GradientDrawable gradient = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {
                context.getResources().getColor(taskPartnerModel.getBase_color()),
                context.getResources().getColor(android.R.color.transparent)
            });
        gradient.setCornerRadius(16f);

        int baseColor = androidx.core.content.ContextCompat.getColor(context, taskPartnerModel.getBase_color());
        // DrawableUtils receives the resolved ARGB color here, not the resource id.
        Drawable customBackground = DrawableUtils.createCustomDrawable(context, baseColor);
        holder.main_layout.setBackground(customBackground);

        // Create gradient for image layout
        GradientDrawable imageGradient = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {
                context.getResources().getColor(taskPartnerModel.getBase_color()),
                context.getResources().getColor(android.R.color.transparent)
            });
        // With the OVAL shape the gradient fills an ellipse fitted to the image layout's bounds.
        // It runs top to bottom, from the base color to transparent.
        imageGradient.setShape(GradientDrawable.OVAL);
        holder.imageLayout.setBackground(imageGradient);

        // Each bind installs a new listener that captures this position's model, so a recycled row
        // reports the model it currently shows.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(taskPartnerModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return taskPartnerModels != null ? taskPartnerModels.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title, subTitle;
        LinearLayout imageLayout, main_layout;

        ViewHolder(View itemView) {
            super(itemView);
            main_layout = itemView.findViewById(R.id.main_layout);
            imageLayout = itemView.findViewById(R.id.imageLayout);
            imageView = itemView.findViewById(R.id.partnerImage);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
