/*
 * Shows withdrawal options as image tiles that Picasso loads from a base image URL followed by
 * each model's image path. Each bind first shows a shimmer in place of the image. Picasso's
 * callback then stops the shimmer and reveals the image, whether the load succeeds or fails; on
 * failure a local fallback icon is shown. Taps on a row go to the listener set through
 * setOnItemClickListener, if there is one.
 */
package com.mp.rewardsathi.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.model.WithdrawalModel;
import com.mp.rewardsathi.utils.BaseUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WithdrawalAdapter extends RecyclerView.Adapter<WithdrawalAdapter.WithdrawalHolder> {
        private List<WithdrawalModel> list;
    private Activity activity;

    private Context context;
    /**
     * Read when a row is clicked, so it can be set or replaced after rows are bound.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(WithdrawalModel withdrawalModel);
    }

    public WithdrawalAdapter(List<WithdrawalModel> list, Activity activity,Context context) {
        this.list = list;
        this.activity = activity;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @NonNull
    @Override
    public WithdrawalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {   
        return new WithdrawalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upi_withdrawal, parent, false  ));
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawalHolder holder, int position) {
        WithdrawalModel model = list.get(position);
        // The URL is BaseUrl's image prefix joined straight to image_url, with no separator added
        // between them.
        String imageUrl = new BaseUrl().getImageUrl()+model.getImage_url();
        Log.e("main_response", imageUrl);

        
        // Start shimmer effect
        holder.shimmerImageContainer.startShimmer();
        // Every bind resets the holder to the loading state, so a recycled row keeps the previous
        // row's image hidden while the new one loads.
        holder.shimmerImageContainer.setVisibility(View.VISIBLE);
        holder.pointsImage.setVisibility(View.GONE);
        
        // Picasso replaces any earlier request into the same ImageView, so a quick rebind of this
        // holder supersedes the previous load.
        Picasso.get()
                .load(imageUrl)
                .placeholder(R.drawable.upi_50)
                .error(R.drawable.icon_upi)
                .into(holder.pointsImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // Stop shimmer and show image
                        holder.shimmerImageContainer.stopShimmer();
                        holder.shimmerImageContainer.setVisibility(View.GONE);
                        holder.pointsImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Stop shimmer and show error image
                        holder.shimmerImageContainer.stopShimmer();
                        holder.shimmerImageContainer.setVisibility(View.GONE);
                        holder.pointsImage.setVisibility(View.VISIBLE);
                        holder.pointsImage.setImageResource(R.drawable.icon_upi);
                    }
                });

        // Each bind installs a listener that captures this position's model, so clicks report the
        // item the row currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {   
        Log.e("main_response","list size : " + list.size() +    " items");
        return list.size();
    }

    /**
     * Being a static nested class, it keeps no reference to the adapter and holds only the image
     * and its shimmer container.
     */
    public static class  WithdrawalHolder extends RecyclerView.ViewHolder{
        ImageView pointsImage;
        ShimmerFrameLayout shimmerImageContainer;
        public WithdrawalHolder(@NonNull View itemView) {  
            super(itemView);
            pointsImage = itemView.findViewById(R.id.pointsImage);
            shimmerImageContainer = itemView.findViewById(R.id.shimmerImageContainer);
        }
    }

    
}
