/*
 * Backs a searchable country picker. The full list passed in is kept as the source, while a
 * separate filtered copy supplies the rows. filter rebuilds that copy by a case-insensitive
 * substring match on the name and then redraws. Each row shows the name, the code and a flag image
 * loaded by Glide, and a tap hands the country to the selection listener given at construction.
 */
package com.mp.rewardsathi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.model.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    /**
     * Source list that is only read; every filter call rebuilds the visible rows from it.
     */
    private List<Country> countries;
    /**
     * Kept as a separate copy so that clearing it in filter leaves countries intact; row positions
     * index into this list.
     */
    private List<Country> filteredCountries;
    private OnCountrySelectedListener listener;

    public interface OnCountrySelectedListener {
        void onCountrySelected(Country country);
    }

    public CountryAdapter(List<Country> countries, OnCountrySelectedListener listener) {
        this.countries = countries;
        this.filteredCountries = new ArrayList<>(countries);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Country country = filteredCountries.get(position);
        holder.bind(country);
    }

    @Override
    public int getItemCount() {
        return filteredCountries.size();
    }

    /**
     * Empty text restores every country. Otherwise the query and the names are lowercased and
     * compared with contains, so "IN" matches both "India" and "Argentina". A null text throws at
     * isEmpty.
     */
    public void filter(String text) {
        filteredCountries.clear();
        if (text.isEmpty()) {
            filteredCountries.addAll(countries);
        } else {
            // toLowerCase without a locale uses the device default locale, on both the query and
            // each name.
            text = text.toLowerCase();
            for (Country country : countries) {
                if (country.getName().toLowerCase().contains(text)) {
                    filteredCountries.add(country);
                }
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView flagImage;
        TextView countryNameText;
        TextView countryCodeText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            flagImage = itemView.findViewById(R.id.flagImage);
            countryNameText = itemView.findViewById(R.id.countryNameText);
            countryCodeText = itemView.findViewById(R.id.countryCodeText);
        }

        void bind(Country country) {
            countryNameText.setText(country.getName());
            countryCodeText.setText(country.getCode());

            Glide.with(itemView.getContext())
                    .load(country.getFlag())
                    .placeholder(R.drawable.placeholder_flag)
                    .error(R.drawable.error_flag)
                    .into(flagImage);

            // The listener is called with no null check, so the constructor must be given a
            // non-null one for taps to work.
            itemView.setOnClickListener(v -> listener.onCountrySelected(country));
        }
    }
}
