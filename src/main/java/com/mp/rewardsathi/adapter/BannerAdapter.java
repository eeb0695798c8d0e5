/*
 * Feeds a banner strip that wraps around without end. setBanners swaps in a list and redraws.
 * While any banner exists, getItemCount reports a huge count, and onBindViewHolder maps each
 * adapter position back onto the list by remainder. Each banner is loaded through Glide with
 * rounded corners, either from a bundled drawable or from a URL. A tap goes to the optional click
 * listener, and getRealItemCount gives callers the true list length for things such as page
 * indicators or a middle starting position.
 */
package com.mp.rewardsathi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.model.Banner;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    /**
     * Starts empty so getItemCount returns 0, and the modulo in onBindViewHolder, which would
     * divide by zero on an empty list, is never reached before setBanners.
     */
    private List<Banner> banners = new ArrayList<>();
    private OnBannerClickListener listener;
    private Context context;

    public interface OnBannerClickListener {
        void onBannerClick(Banner banner);
    }

    public BannerAdapter(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Positions run far past the list, so the remainder folds them back: with 3 banners,
        // position 7 shows banners.get(1) and position 9 shows banners.get(0).
        Banner banner = banners.get(position % banners.size());
        // Glide's RoundedCorners radius is in pixels, so the visible rounding varies with screen
        // density.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new RoundedCorners(30));
        if (banner.isDrawable()) {
            Glide.with(context)
                    .load(banner.getDrawableResId())
                    .apply(requestOptions)
                    .into(holder.imageView);
        } else {
            // Only remote images get a loading placeholder and an error drawable; bundled
            // drawables load synchronously enough to skip both.
            Glide.with(context)
                    .load(banner.getUrl())
                    .apply(requestOptions)
                    .placeholder(R.drawable.placeholder_banner)
                    .error(R.drawable.error_banner)
                    .into(holder.imageView);
        }
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives clicks on rows already shown.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(banner);
            }
        });
    }
    public int getRealItemCount() {
        return banners.size();
    }
    /**
     * The caller's list is stored as given, not copied, so later changes to it only appear after
     * another notify.
     */
    public void setBanners(List<Banner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }
    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }
    // Effectively endless scrolling; nothing to show while the list is empty
    @Override
    public int getItemCount() {
        return banners.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.bannerImageView);
        }
    }
}
