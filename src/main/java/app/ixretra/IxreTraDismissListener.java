/*
 * Stateless click listener that dismisses the dialog whatever button was pressed; the shared
 * INSTANCE serves every dialog, since the index is ignored.
 */
package app.ixretra;

import android.content.DialogInterface;

/**
 * Dismisses the dialog it is attached to.
 */
public final class IxreTraDismissListener implements DialogInterface.OnClickListener {

    public static final IxreTraDismissListener INSTANCE = new IxreTraDismissListener();

    @Override
    public void onClick(final DialogInterface dialogInterface, final int index) {
        dialogInterface.dismiss();
    }
}
