package app.location;

import android.view.View;

public final class PromptButtonListener implements View.OnClickListener {
   public final PermissionDialogFragment dialog;
   public final int popupLevel;

   public PromptButtonListener(PermissionDialogFragment dialog, int popupLevel) {
      this.dialog = dialog;
      this.popupLevel = popupLevel;
   }

   @Override
   public final void onClick(View v) {
      if (dialog.listener != null) {
         // Any popupLevel above 1 opens settings, and 1 or below continues. The dialog closes only
         // when a listener is set.
         if (popupLevel > 1) {
            dialog.listener.onSettingOpened();
         } else {
            dialog.listener.onContinued();
         }
         dialog.dismiss();
      }
   }
}
