/*
 * Handles a pick from a bookmark row's autocomplete dropdown. The adapter's listener learns that
 * the row's bookmark is being replaced by the picked one, and the row switches from search back to
 * bookmark display showing the picked name.
 */
package app.location;

import android.view.View;
import android.widget.AdapterView;

public final class LocationItemClickListener implements AdapterView.OnItemClickListener {
   public final LocationBookmarkAdapter adapter;
   public final LocationBookmark item;
   public final LocationBookmarkAdapter.BookmarkViewHolder holder;

   public LocationItemClickListener(LocationBookmarkAdapter adapter,
                             LocationBookmark item,
                             LocationBookmarkAdapter.BookmarkViewHolder viewHolder) {
      this.adapter = adapter;
      this.item = item;
      this.holder = viewHolder;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The picked entry comes from the dropdown's adapter, not from the row's own item; the row's
      // item is passed on as the one being replaced.
      LocationBookmark location = (LocationBookmark) parent.getItemAtPosition(position);
      adapter.listener.onUpdateItem(item, location);
      holder.textLocation.setText(location.name);
      // The check mark is shown and made clickable only for checkable adapters.
      if (adapter.checkable) {
         holder.bookmarkCheck.setVisibility(View.VISIBLE);
         holder.bookmarkCheck.setClickable(true);
      } else {
         holder.bookmarkCheck.setVisibility(View.GONE);
      }
      holder.layoutSearch.setVisibility(View.GONE);
      holder.layoutBookmark.setVisibility(View.VISIBLE);
      holder.viewZoneColor.setVisibility(View.VISIBLE);
      adapter.listener.hideKeyboards();
      // The zone colour is set last, from the picked entry's zone, once the bookmark row is
      // visible again.
      adapter.setZoneColor(location.zone, holder);
   }
}
