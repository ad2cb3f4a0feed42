/*
 * Dropdown adapter for an autocomplete box that suggests location bookmarks by name. The filter
 * searches filteredItems, a copy of the starting list taken at construction, and publishes matches
 * by rewriting items, the list the adapter shows. Because items is also the list given to
 * ArrayAdapter, both views of the data change together. Each row is a single TextView labelled
 * with the name and place.
 */
package app.location;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dorbetec.elelim.R;

import java.util.ArrayList;
import java.util.List;

public class LocationAutoCompleteAdapter extends ArrayAdapter<LocationBookmark> {
    public static final String TAG = LocationAutoCompleteAdapter.class.getSimpleName();
    public final List<LocationBookmark> items;
    /**
     * Snapshot of the starting entries that is never changed here, so every search runs over the
     * full original set.
     */
    public final List<LocationBookmark> filteredItems;
    public final Context context;

    public LocationAutoCompleteAdapter(
            Context context,
            List<LocationBookmark> items) {
        super(context, R.layout.item_autocomplete_list, items);
        this.context = context;
        this.items = items;
        // Copied so that clearing items in publishResults does not lose the source entries.
        this.filteredItems = new ArrayList<>(items);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is filtered.
        return position;
    }

    @Override
    public LocationBookmark getItem(int position) {
        // Positions past the end give null, which getView skips.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled view is reused, and the cast to TextView below requires the layout's root
            // to be a TextView.
            view = LayoutInflater.from(context).inflate(R.layout.item_autocomplete_list, parent, false);
        }
        final LocationBookmark item = getItem(position);
        if (item != null) {
            String name;
            // "kecamatan" entries show both city and province. All other types show the province
            // only.
            if (item.code.equals("kecamatan")) {
                name = String.format("%s (City: %s, Prov: %s)",
                        item.name.trim(), item.city.trim(), item.province.trim());
            } else {
                name = String.format("%s (Prov : %s)", item.name.trim(), item.province.trim());
            }
            ((TextView) view).setText(name);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Selecting a suggestion puts only its name into the text box.
                return ((LocationBookmark) resultValue).name;
            }

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                final ArrayList<LocationBookmark> suggestions = new ArrayList<>();
                // Fewer than three characters give no suggestions: "ab" matches nothing, while
                // "abc" starts a case-insensitive substring search over the snapshot.
                if (constraint != null && constraint.toString().length() > 2) {
                    for (LocationBookmark location : filteredItems) {
                        if (location.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            Log.d(TAG, "---##performFiltering::Founded: " + location.name + ", " + location.zone);
                            suggestions.add(location);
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
                // The shown list is always emptied here. It is refilled only when at least one entry
                // matched, and the view is told either way.
                items.clear();
                if (results != null && results.count > 0) {
                    Log.d(TAG, "---##publishResults::Results: " + results.count);
                    // The cast holds because performFiltering always stores an ArrayList.
                    items.addAll((ArrayList<LocationBookmark>) results.values);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
