/*
 * Closes the dialog on any button press and ignores the button index; having no state, one shared
 * INSTANCE can be attached to many dialogs.
 */
package app.ixretra;

import android.content.DialogInterface;

/**
 * Dismisses the dialog it is attached to.
 */
public final class IxreTraLocationCancelListener implements DialogInterface.OnClickListener {

    public static final IxreTraLocationCancelListener INSTANCE = new IxreTraLocationCancelListener();

    @Override
    public void onClick(final DialogInterface dialogInterface, final int index) {
        dialogInterface.dismiss();
    }
}
