/*
 * Keeps its own copy of the country list, refilled by setCountryCodes, and binds each position's
 * CountryLocale into a data-bound cell. Each holder remembers the country it last bound. The click
 * listener, set once per holder, reports that country to the CountryCodeListener. A row shows the
 * flag text from Utils.getFlag for the ISO code, the country name, and "+" followed by the
 * dialling code.
 */
package com.daldalor.fan_engine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.databinding.CellCountryCodeBinding;
import com.daldalor.fan_engine.models.CountryLocale;
import com.daldalor.fan_engine.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone-login country picker: one row per country with its flag, name and dialling code.
 */
public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryCodeViewHolder> {

    public interface CountryCodeListener {
        void onCountrySelected(CountryLocale localeSelected);
    }

    private Context context;
    private CountryCodeListener countryCodeListener;
    /**
     * The adapter holds its own list, so later changes to the caller's list do not show until
     * setCountryCodes is called again.
     */
    private List<CountryLocale> countryCodes = new ArrayList<>();

    public CountryCodeAdapter(Context context, CountryCodeListener countryCodeListener) {
        this.context = context;
        this.countryCodeListener = countryCodeListener;
    }

    /**
     * The countries are shown in the order given.
     */
    public void setCountryCodes(List<CountryLocale> countryCodes) {
        this.countryCodes.clear();
        // A null list empties the picker.
        if (countryCodes != null) {
            this.countryCodes.addAll(countryCodes);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CountryCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellCountryCodeBinding layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_country_code, parent, false);
        final CountryCodeViewHolder holder = new CountryCodeViewHolder(layout);
        layout.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's country is read when clicked, so a recycled row reports the country
                // it shows now.
                countryCodeListener.onCountrySelected(holder.country);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CountryCodeViewHolder holder, int position) {
        CountryLocale country = countryCodes.get(position);
        // Stored for the click listener created in onCreateViewHolder, which reads it when the row
        // is tapped.
        holder.country = country;
        holder.layout.flagTextView.setText(Utils.getFlag(country.countryISO));
        holder.layout.countryNameTextView.setText(country.countryName);
        // The dialling code is shown with a plus sign, so code 44 shows as +44.
        holder.layout.countryCodeTextView.setText("+" + country.countryCode);
    }

    @Override
    public int getItemCount() {
        return countryCodes.size();
    }

    static class CountryCodeViewHolder extends RecyclerView.ViewHolder {
        private CellCountryCodeBinding layout;
        private CountryLocale country;

        CountryCodeViewHolder(CellCountryCodeBinding layout) {
            super(layout.getRoot());
            this.layout = layout;
        }
    }
}
