package app.listeners;

import android.util.Log;

import c.c.a.b.l.d_2;
import c.c.a.b.l.i;

public final class FcmTokenListener implements d_2 {
  public static final FcmTokenListener INSTANCE;

  static {
    INSTANCE = new FcmTokenListener();
  }

  /**
   * Only logs. o() picks the branch, and k() is cast to String and logged in full.
   */
  @Override public final void a(i task) {
    if (!task.o()) {
      Log.d("FCMToken", "---MainActivity::Fetching FCM registration token failed", task.j());
    } else {
      Log.d("FCMToken", "---MainActivity::Token: " + (String) task.k());
    }
  }
}
