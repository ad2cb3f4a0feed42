/*
 * Stateless dialog button handler that dismisses the dialog whichever button was pressed.
 */
package app.location;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
   /**
    * One shared instance is enough because it holds no state.
    */
   public static final DismissListener INSTANCE = new DismissListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
