/*
 * Backs an autocomplete field with a list of provinces, showing each province's name and narrowing
 * the shown items by a case-insensitive substring match. The filter reads a private copy of the
 * full list, and replacing that copy through updateData changes what later searches see.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dorbetec.elelim.R;

import java.util.ArrayList;
import java.util.List;

public class ProvinceSearchAdapter extends ArrayAdapter<ProvinceModel> {
    private final Context context;
    private List<ProvinceModel> data;

    public ProvinceSearchAdapter(Context context, List<ProvinceModel> data) {
        // Resource 0 is passed because getView inflates its own row layout.
        super(context, 0, data);
        this.context = context;
        // A separate copy keeps the unfiltered source apart from the adapter's displayed list,
        // which publishResults clears and refills; without it, clear would also empty the source.
        this .data = new ArrayList<>(data);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text the autocomplete field shows once a suggestion is picked.
                return ((ProvinceModel) resultValue).getNameField();
            }

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                ArrayList<ProvinceModel> suggestions = new ArrayList<>();
                if (constraint == null || constraint.length() == 0) {
                    suggestions.addAll(data);
                } else {
                    // Example: a constraint of " Nor " becomes "nor" and matches any name
                    // containing "nor" in any case, such as "North".
                    final String filterPattern = constraint.toString().toLowerCase().trim();
                    for (ProvinceModel province : data) {
                        if (province.getNameField().toLowerCase().contains(filterPattern)) {
                            suggestions.add(province);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and replaces every displayed item with the filtered
                // suggestions.
                clear();
                addAll(((ArrayList<ProvinceModel>)results.values));
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The inflated layout's root is cast straight to TextView, so item_autocomplete_list must
        // have a TextView as its root.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_autocomplete_list, parent, false);
        }
        ProvinceModel province = getItem(position);
        if (province != null) {
            ((TextView)view).setText(province.getNameField());
        }
        return view;
    }

    public void updateData(List<ProvinceModel> data) {
        // The displayed items stay the same until the next filtering pass reads the new copy.
        this.data = new ArrayList<>(data);
    }
}
