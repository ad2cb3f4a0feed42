/*
 * Stateless dialog button handler that dismisses the dialog for any button; one shared INSTANCE
 * serves all callers.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NewsDetailOkListener implements DialogInterface.OnClickListener {
  public static final NewsDetailOkListener INSTANCE;

  static {
    INSTANCE = new NewsDetailOkListener();
  }

  @Override public final void onClick(DialogInterface dialog, int action) {
    dialog.dismiss();
  }
}
