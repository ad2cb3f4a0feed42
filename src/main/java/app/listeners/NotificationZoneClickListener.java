/*
 * Click handler on the main screen that records a Countly click event and then opens the
 * notification settings screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dorbetec.elelim.ui.MainActivity;
import com.dorbetec.elelim.ui.NotificationSettingActivity;

import ly.count.android.sdk.Countly;

public final class NotificationZoneClickListener implements View.OnClickListener {
  public final MainActivity activity;

  public NotificationZoneClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    // The event is recorded before the new screen starts, counting 1 per click.
    Countly.sharedInstance().events().recordEvent("Click Aktifkan Zona Notif", 1);
    activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
  }
}
