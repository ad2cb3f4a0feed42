/*
 * Binds LocationBookmark entries into list rows showing the name, a zone label with a colour
 * swatch, an optional checkbox, edit and delete controls and an autocomplete search field. Each
 * bind creates small listener objects for the row's actions. These call back through the adapter's
 * public fields, mainly the BookmarkListener, which decides checks, removals and updates.
 * bookmarks drives the rows and may be null, allLocations feeds the search suggestions, and
 * checkable decides whether checkboxes appear.
 */
package app.location;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbetec.elelim.R;

import java.util.ArrayList;
import java.util.List;

public class LocationBookmarkAdapter extends  RecyclerView.Adapter<LocationBookmarkAdapter.BookmarkViewHolder> {

    public final Context context;
    /**
     * Each bind passes a new ArrayList copy of this list to a fresh LocationAutoCompleteAdapter,
     * so no suggestion adapter holds this list itself.
     */
    public final List<LocationBookmark> allLocations;
    public final BookmarkListener listener;

    /**
     * Public and reassignable, possibly to null. getItemCount and onBindViewHolder treat null as
     * empty, and callers call notifyDataSetChanged after changing it.
     */
    public List<LocationBookmark> bookmarks;
    /**
     * When false, checkboxes are hidden and no check listener is attached.
     */
    public boolean checkable;

    public LocationBookmarkAdapter(Context context, BookmarkListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.bookmarks = new ArrayList<>();
        this.allLocations = new ArrayList<>();
        this.checkable = true;
    }

    @NonNull
    @Override
    public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View item = inflater.inflate(R.layout.item_bookmarked_location_list, parent, false);
        return new BookmarkViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkViewHolder holder, int position) {
        // Guards against a null list or a position past its end. In that case the recycled row
        // keeps its previous content.
        if (bookmarks != null && bookmarks.size() > position) {
            LocationBookmark bookmark = bookmarks.get(position);
            holder.textLocation.setText(bookmark.name);
            if (checkable) {
                holder.bookmarkCheck.setVisibility(View.VISIBLE);
                // The new listener is attached before setChecked, so the restored state is
                // reported for this row's bookmark and not the recycled row's previous one. Any
                // change of state therefore calls listener.onCheckedChange during binding.
                holder.bookmarkCheck.setOnCheckedChangeListener(new CheckedChangeListener(
                        LocationBookmarkAdapter.this, bookmark, holder));
                holder.bookmarkCheck.setChecked(listener.isChecked(bookmark));
            } else
                holder.bookmarkCheck.setVisibility(View.GONE);

            holder.textEdit.setOnClickListener(new ClearTextListener(holder));
            holder.textDelete.setOnClickListener(new DeleteClickListener(
                    LocationBookmarkAdapter.this, bookmark));
            setZoneColor(bookmark.zone, holder);

            // A new suggestion adapter and new listeners are made on every bind, so each one
            // carries this row's bookmark and holder.
            LocationAutoCompleteAdapter adapter = new LocationAutoCompleteAdapter(
                    context, new ArrayList<>(allLocations));
            holder.autoCompleteSearch.setAdapter(adapter);
            holder.autoCompleteSearch.setOnItemClickListener(
                    new LocationItemClickListener(LocationBookmarkAdapter.this, bookmark, holder));
            holder.textSearchCancel.setOnClickListener(
                    new ResetSearchListener(LocationBookmarkAdapter.this, holder));
        }
    }

    @Override
    public int getItemCount() {
        if (bookmarks != null)
            return bookmarks.size();
        else return 0;
    }

    /**
     * Maps each accepted zone value to a label resource and swatch colour. Matching is exact and
     * case-sensitive, so "High" or a null zone falls to the no_zone default.
     */
    public final void setZoneColor(String zoneName, BookmarkViewHolder holder) {
        switch (zoneName != null ? zoneName : "") {
            case "medium":
            case "RESIKO RENDAH":
                holder.textZone.setText(R.string.yellow_zone);
                holder.viewZoneColor.setBackgroundColor(Color.parseColor("#FFEC02"));
                break;
            case "high":
            case "RESIKO TINGGI":
                holder.textZone.setText(R.string.red_zone);
                holder.viewZoneColor.setBackgroundColor(Color.parseColor("#E30404"));
                break;
            case "RESIKO SEDANG":
                holder.textZone.setText(R.string.orange_zone);
                holder.viewZoneColor.setBackgroundColor(Color.parseColor("#EB7E00"));
                break;
            case "low":
            case "TIDAK ADA KASUS":
            case "TIDAK TERDAMPAK":
                holder.textZone.setText(R.string.green_zone);
                holder.viewZoneColor.setBackgroundColor(Color.parseColor("#54C104"));
                break;
            default:
                holder.textZone.setText(R.string.no_zone);
                holder.viewZoneColor.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    /**
     * The contract the row listeners call. onCheckedChange returns true to veto a check, and
     * CheckedChangeListener then unchecks the box.
     */
    public interface BookmarkListener {
        boolean isChecked(LocationBookmark checkedLocation);
        boolean onCheckedChange(boolean isChecked, LocationBookmark checkedLocation);
        void onRemoveItem(int position, LocationBookmark location);
        void onUpdateItem(LocationBookmark oldLocation, LocationBookmark newLocation);
        void hideKeyboards();
    }

    /**
     * Looks up every row view once at creation, so each bind only sets values.
     */
    public static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public CheckBox bookmarkCheck;
        public ConstraintLayout layoutBookmark, layoutSearch;
        public TextView textLocation, textZone, textEdit, textDelete, textSearchCancel;
        public AutoCompleteTextView autoCompleteSearch;
        public View viewZoneColor;

        public BookmarkViewHolder(View itemView) {
            super(itemView);

            CardView cardContainer = itemView.findViewById(R.id.card_container);
            bookmarkCheck = itemView.findViewById(R.id.check_bookmarked_location);
            layoutBookmark = itemView.findViewById(R.id.layout_bookmarked_location);

            textLocation = itemView.findViewById(R.id.text_bookmarked_location);
            textZone = itemView.findViewById( R.id.text_bookmarked_zone);
            textEdit = itemView.findViewById(R.id.text_bookmarked_location_edit);
            textDelete = itemView.findViewById(R.id.text_bookmarked_location_delete);
            viewZoneColor = itemView.findViewById(R.id.view_zone_color);

            layoutSearch = itemView.findViewById(R.id.layout_search_location);
            autoCompleteSearch = itemView.findViewById(R.id.autocomplete_search_location);
            textSearchCancel = itemView.findViewById(R.id.text_search_location_cancel);
        }
    }

}
