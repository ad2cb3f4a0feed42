/*
 * Button click handler that reports cancellation to the dialog's listener and then dismisses the
 * dialog.
 */
package app.location;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
   public final PermissionDialogFragment dialog;

   public CancelClickListener(PermissionDialogFragment dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      // Without a listener the click does nothing and the dialog stays open.
      if (dialog.listener != null) {
         dialog.listener.onCanceled();
         dialog.dismiss();
      }
   }
}
