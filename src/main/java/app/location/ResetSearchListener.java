/*
 * Click handler that leaves search mode on a bookmark row without picking anything. The query is
 * cleared and the bookmark display returns, with the check mark shown and clickable only for
 * checkable adapters, and then the keyboard is hidden.
 */
package app.location;

import android.view.View;

public final class ResetSearchListener implements View.OnClickListener {
   public final LocationBookmarkAdapter adapter;
   public final LocationBookmarkAdapter.BookmarkViewHolder holder;

   public ResetSearchListener(LocationBookmarkAdapter adapter, LocationBookmarkAdapter.BookmarkViewHolder viewHolder) {
      this.adapter = adapter;
      this.holder = viewHolder;
   }

   @Override
   public final void onClick(View v) {
      holder.autoCompleteSearch.setText("");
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
   }
}
