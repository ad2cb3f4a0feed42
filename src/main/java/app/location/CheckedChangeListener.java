/*
 * Forwards a bookmark row's checkbox toggles to the adapter's BookmarkListener and forces the box
 * back to unchecked when that listener returns true.
 */
package app.location;

import android.widget.CompoundButton;

// CheckedChange Listener Class
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LocationBookmarkAdapter adapter;
    public final LocationBookmark bookmark;
    public final LocationBookmarkAdapter.BookmarkViewHolder holder;

    public CheckedChangeListener(LocationBookmarkAdapter adapter, LocationBookmark bookmark,
                          LocationBookmarkAdapter.BookmarkViewHolder holder) {
        super();
        this.adapter = adapter;
        this.bookmark = bookmark;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean checked) {
        boolean rejectFlag = adapter.listener.onCheckedChange(checked, bookmark);

        // setChecked(false) fires this listener again with checked false, so onCheckedChange also
        // sees the reversal.
        if (rejectFlag) {
            // reject check status
            holder.bookmarkCheck.setChecked(false);
        }
    }
}
