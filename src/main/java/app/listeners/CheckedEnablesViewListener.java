/*
 * Ties a text view's enabled state to a compound button: each check change enables the view when
 * checked and disables it when unchecked.
 */
package app.listeners;

import android.widget.CompoundButton;
import android.widget.TextView;

public final class CheckedEnablesViewListener implements CompoundButton.OnCheckedChangeListener {
  public final TextView textView;

  public CheckedEnablesViewListener(TextView textView) {
    this.textView = textView;
  }

  @Override public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
    textView.setEnabled(isChecked);
  }
}
