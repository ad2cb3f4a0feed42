/*
 * Stateless dialog button handler that dismisses the dialog whichever button fired; callers share
 * the single INSTANCE.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NewsDetailCloseListener implements DialogInterface.OnClickListener {
  public static final NewsDetailCloseListener INSTANCE;

  static {
    INSTANCE = new NewsDetailCloseListener();
  }

  @Override public final void onClick(DialogInterface dialog, int action) {
    dialog.dismiss();
  }
}
