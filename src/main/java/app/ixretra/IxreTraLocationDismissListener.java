package app.ixretra;

import android.content.DialogInterface;

import com.dorbetec.elelim.feature.stayathomewidget.IxreTraWidgetLocationSelectActivity;

/**
 * Dismisses the dialog it is attached to.
 */
@SuppressWarnings("unused")
public final class IxreTraLocationDismissListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance with no state. The button index is ignored, and the click only dismisses
     * the dialog.
     */
    public static final IxreTraLocationDismissListener INSTANCE = new IxreTraLocationDismissListener();

    @Override
    public void onClick(final DialogInterface dialogInterface, final int index) {
        // The static field is read, its value is not used.
        final int noWidgetId = IxreTraWidgetLocationSelectActivity.NO_WIDGET_ID;
        dialogInterface.dismiss();
    }
}
