/*
 * Click handler that empties a bookmark row's search box and switches the row from its bookmark
 * display back to the search layout.
 */
package app.location;

import android.view.View;

public final class ClearTextListener implements View.OnClickListener {
   public final LocationBookmarkAdapter.BookmarkViewHolder holder;

   public ClearTextListener(LocationBookmarkAdapter.BookmarkViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View v) {
      holder.autoCompleteSearch.setText("");
      // The check mark, zone colour and bookmark layout are hidden together, so only the search
      // layout remains visible.
      holder.bookmarkCheck.setVisibility(View.GONE);
      holder.viewZoneColor.setVisibility(View.GONE);
      holder.layoutBookmark.setVisibility(View.GONE);
      holder.layoutSearch.setVisibility(View.VISIBLE);
   }
}
