/*
 * Renders featured-partner cards whose look comes from one colour resource per item. That colour
 * tints the title text, the custom card background built by DrawableUtils, an oval fade behind the
 * partner image and the button card. adjustAlpha gives the fade its starting colour at 80%
 * opacity, and the fade ends fully transparent. Clicks go to a listener set after construction,
 * which may stay null.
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.model.FeaturePartnerModel;
import com.mp.rewardsathi.utils.DrawableUtils;

import java.util.List;

public class FeaturedPartnerAdapter extends RecyclerView.Adapter<FeaturedPartnerAdapter.ViewHolder> {
    private List<FeaturePartnerModel> featurePartnerModels;
    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Used during binding to resolve colour resources; it is the Context passed in, held for the
     * adapter's lifetime.
     */
    Context context;

    public FeaturedPartnerAdapter(List<FeaturePartnerModel> featurePartnerModels, Context context) {
        this.featurePartnerModels = featurePartnerModels;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured_partner_mine, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FeaturePartnerModel featurePartnerModel = featurePartnerModels.get(position);
        holder.title.setText(featurePartnerModel.getTitle());
        holder.subTitle.setText(featurePartnerModel.getSubTitle());
        holder.imageView.setImageResource(featurePartnerModel.getImage());
        // getBase_color returns a colour resource id, not a colour, so it is resolved through the
        // resources here and again for each use below.
        holder.title.setTextColor(context.getResources().getColor(featurePartnerModel.getBase_color()));

        int color = ContextCompat.getColor(context, featurePartnerModel.getBase_color());
        Drawable drawable = DrawableUtils.createCustomDrawable(context, color);
        holder.main_layout.setBackground(drawable);

        // The gradient runs top to bottom from the base colour at alpha 0.8 to transparent, and
        // the OVAL shape bounds it to an ellipse behind the partner image.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{adjustAlpha(context.getResources().getColor(featurePartnerModel.getBase_color()), 0.8f), context.getResources().getColor(android.R.color.transparent)}
        );
        gradientDrawable.setShape(GradientDrawable.OVAL);

        holder.imageLayout.setBackground(gradientDrawable);
        holder.btn_card.setCardBackgroundColor(context.getResources().getColor(featurePartnerModel.getBase_color()));


// Set click listener for the item view
        holder.itemView.setOnClickListener(v -> {
            // The null check lets rows be bound and tapped before setOnItemClickListener is ever
            // called.
            if (listener != null) {
                listener.onItemClick(featurePartnerModel);
            }
        });

    }
    // Helper method to adjust the alpha of the given color
    private static int adjustAlpha(int color, float factor) {
        // Replaces the colour's own alpha rather than scaling it. A factor of 0.8 gives
        // round(204.0) = 204 (0xCC), so 0xFF3366FF becomes 0xCC3366FF. The factor must lie between
        // 0 and 1 so the alpha fits in the top byte.
        int alpha = Math.round(255 * factor);
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
    @Override
    public int getItemCount() {
        return featurePartnerModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout imageLayout;
        LinearLayout main_layout;
        TextView title;
        TextView subTitle;
        ImageView imageView;
        TextView tagView;
        CardView btn_card;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        ViewHolder(View itemView) {
            super(itemView);
            main_layout = itemView.findViewById(R.id.main_layout);
            imageLayout = itemView.findViewById(R.id.imageLayout);
            imageView = itemView.findViewById(R.id.partnerImage);
            btn_card = itemView.findViewById(R.id.btn_card);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subtitle);
        }
    }

    // Define an interface for item click listener
    public interface OnItemClickListener {
        void onItemClick(FeaturePartnerModel item);
    }
}
