/*
 * Renders payment method choices, each with an icon, a name and an oval colour fade behind the
 * icon. Each method gives its colour as a "@color/..." string, which bind resolves to a resource
 * id by name and then to a colour value. The Context lives in a static field so the static
 * ViewHolder can reach it. Each new adapter overwrites that field with its own application
 * context.
 */
package com.mp.rewardsathi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.model.PaymentMethod;

import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {
    private List<PaymentMethod> paymentMethods;
    private OnItemClickListener listener;
    /**
     * Shared by all instances and read by the static ViewHolder; it holds the application context,
     * not the one passed in.
     */
    private static Context context;

    public interface OnItemClickListener {
        void onItemClick(PaymentMethod method);
    }

    public PaymentMethodAdapter(List<PaymentMethod> paymentMethods, OnItemClickListener listener, Context context) {
        this.paymentMethods = paymentMethods;
        this.listener = listener;
        // The context argument must be non-null, since getApplicationContext is called on it.
        PaymentMethodAdapter.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment_method, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaymentMethod method = paymentMethods.get(position);
        holder.bind(method, listener);

    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        LinearLayout icon_background;

        ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.paymentMethodIcon);
            nameView = view.findViewById(R.id.paymentMethodName);
            icon_background = view.findViewById(R.id.icon_background);
        }

        void bind(PaymentMethod method, OnItemClickListener listener) {
            iconView.setImageResource(method.getIconResourceId());
            nameView.setText(method.getName());

            // The listener is invoked without a null check, so the adapter must be built with a
            // non-null one.
            itemView.setOnClickListener(v -> listener.onItemClick(method));

            // Strips the prefix so "@color/brand_blue" becomes "brand_blue", then looks that name
            // up as a colour in the app package. An unknown name yields id 0, which
            // ContextCompat.getColor rejects with Resources.NotFoundException.
            int colorResourceId = context.getResources().getIdentifier(
                    method.getColor().replace("@color/", ""),
                    "color",
                    context.getPackageName()
            );
            int color = ContextCompat.getColor(context,colorResourceId);
            // The end colour keeps the same RGB at alpha 0, so the fade goes transparent without a
            // hue shift: 0xFF2196F3 fades to 0x002196F3.
            int[] bg_gradient = {
                    color,
                    Color.argb(0, Color.red(color), Color.green(color), Color.blue(color))
            };
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    bg_gradient
            );
            gradientDrawable.setShape(GradientDrawable.OVAL);
            icon_background.setBackground(gradientDrawable);
        }
    }
}
