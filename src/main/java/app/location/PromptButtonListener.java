package app.location;

import android.view.View;

public final class PromptButtonListener implements View.OnClickListener {
   public final PermissionDialogFragment dialog;
   public final int buttonType;

   public PromptButtonListener(PermissionDialogFragment dialog, int buttonType) {
      this.dialog = dialog;
      this.buttonType = buttonType;
   }

   @Override
   public final void onClick(View v) {
      int type = this.buttonType;
      if (dialog.listener != null) {
         // Any buttonType above 1 opens settings, and 1 or below continues. The dialog closes only
         // when a listener is set.
         if (type > 1) {
            dialog.listener.onSettingOpened();
         } else {
            dialog.listener.onContinued();
         }
         dialog.dismiss();
      }
   }
}
