/*
 * Click handler that dismisses its dialog for every button, as the index argument is never read;
 * the single stateless INSTANCE can be reused across dialogs.
 */
package app.ixretra;

import android.content.DialogInterface;

/**
 * Dismisses the dialog it is attached to.
 */
@SuppressWarnings("unused")
public final class IxreTraLocationDismissListener implements DialogInterface.OnClickListener {

    public static final IxreTraLocationDismissListener INSTANCE = new IxreTraLocationDismissListener();

    @Override
    public void onClick(final DialogInterface dialogInterface, final int index) {
        dialogInterface.dismiss();
    }
}
