/*
 * Lists how-to steps straight from JSON objects. Each object is read for an "icon" drawable name
 * and a "text" string. The icon name is turned into a drawable resource id by name lookup in the
 * app's package at bind time.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HowToUseAdapter extends RecyclerView.Adapter<HowToUseAdapter.ViewHolder> {
    private List<JSONObject> steps;
    private Context context;

    public HowToUseAdapter(Context context, List<JSONObject> steps) {
        this.context = context;
        this.steps = steps;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_how_to_use, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            JSONObject stepObj = steps.get(position);
            String iconName = stepObj.getString("icon");
            // getIdentifier returns 0 when no drawable with that name exists, for example when the
            // JSON holds a misspelled name.
            int iconResId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            holder.stepIcon.setImageResource(iconResId);
            holder.stepText.setText(stepObj.getString("text"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView stepIcon;
        TextView stepText;

        ViewHolder(View itemView) {
            super(itemView);
            stepIcon = itemView.findViewById(R.id.stepIcon);
            stepText = itemView.findViewById(R.id.stepText);
        }
    }
}
