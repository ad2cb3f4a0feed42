/*
 * Handles the notification switch: stores the new state in shared preferences, records an on or
 * off event with Countly, and when switched on calls the activity's
 * requestBackgroundLocationPermission.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.dorbetec.elelim.ui.NotificationSettingActivity;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.ModuleEvents;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
  public final NotificationSettingActivity activity;

  public final SharedPreferences preferences;

  public NotificationSwitchListener(NotificationSettingActivity activity,
      SharedPreferences preferences) {
    this.activity = activity;
    this.preferences = preferences;
  }

  @Override public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    // apply() updates the in-memory value at once and writes to disk in the background, so the UI
    // thread is not blocked.
    preferences.edit().putBoolean("notification_setting", isChecked).apply();
    ModuleEvents.Events events = Countly.sharedInstance().events();
    if (isChecked) {
      events.recordEvent("NotificationOn", 1);
      activity.requestBackgroundLocationPermission();
    } else {
      events.recordEvent("NotificationOff", 1);
    }
  }
}
