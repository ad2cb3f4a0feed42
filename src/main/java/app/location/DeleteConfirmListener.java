package app.location;

import android.content.DialogInterface;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final LocationBookmarkAdapter adapter;
    public final LocationBookmark bookmark;

    public DeleteConfirmListener(LocationBookmarkAdapter adapter, LocationBookmark bookmark) {
        super();
        this.adapter = adapter;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The listener receives the index of the last list item, not of the clicked bookmark
        int position = adapter.bookmarks.size() - 1;
        adapter.listener.onRemoveItem(position, bookmark);
        // Removal happens in the listener, so the adapter cannot tell which row changed and
        // rebinds them all.
        adapter.notifyDataSetChanged();
    }
}
