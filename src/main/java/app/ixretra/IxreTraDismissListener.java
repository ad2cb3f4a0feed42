package app.ixretra;

import android.content.DialogInterface;

import com.dorbetec.elelim.feature.stayathomewidget.IxreTraWidgetConfigActivity;

/**
 * Dismisses the dialog it is attached to.
 */
public final class IxreTraDismissListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance with no state. Whatever button index is clicked, the click only
     * dismisses the dialog.
     */
    public static final IxreTraDismissListener INSTANCE = new IxreTraDismissListener();

    @Override
    public void onClick(final DialogInterface dialogInterface, final int index) {
        // The static field is read, its value is not used.
        final int unsetValue = IxreTraWidgetConfigActivity.UNSET_VALUE;
        dialogInterface.dismiss();
    }
}
