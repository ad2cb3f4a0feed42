/*
 * Stateless dialog button handler that only dismisses the dialog, ignoring which button was
 * pressed; reuse the shared INSTANCE.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NewsDetailDismissListener implements DialogInterface.OnClickListener {
  public static final NewsDetailDismissListener INSTANCE;

  static {
    INSTANCE = new NewsDetailDismissListener();
  }

  @Override public final void onClick(DialogInterface dialog, int action) {
    dialog.dismiss();
  }
}
