/*
 * Opens a confirmation dialog when a bookmark row's delete control is tapped. OK hands the adapter
 * and bookmark to DeleteConfirmListener, and Cancel uses the shared DismissListener.
 */
package app.location;

import android.app.AlertDialog;
import android.view.View;

import com.dorbetec.elelim.R;

public final class DeleteClickListener implements View.OnClickListener {
    public final LocationBookmarkAdapter adapter;
    public final LocationBookmark bookmark;

    public DeleteClickListener(LocationBookmarkAdapter adapter, LocationBookmark bookmark) {
        super();
        this.adapter = adapter;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View v) {
        // The text is the delete string, a space, the bookmark name, a space, the
        // delete_bookmarked_dialog string and a final '?'. A new dialog is built on every tap.
        String message = adapter.context.getString(R.string.delete)
                + " " + bookmark.name + " "
                + adapter.context.getString(R.string.delete_bookmarked_dialog) + "?";
        (
            new AlertDialog.Builder(adapter.context, R.style.PinnedDialogTheme).setMessage(message)
                .setPositiveButton(
                        android.R.string.ok,
                        new DeleteConfirmListener(adapter, bookmark)
                )
                .setNegativeButton(
                        android.R.string.cancel,
                        DismissListener.INSTANCE
                )
        ).show();
    }
}
