package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FcmTokenListener implements OnCompleteListener<String> {
  public static final FcmTokenListener INSTANCE;

  static {
    INSTANCE = new FcmTokenListener();
  }

  /**
   * Only logs. isSuccessful() picks the branch, and the token is logged in full.
   */
  @Override public final void onComplete(Task<String> task) {
    if (!task.isSuccessful()) {
      Log.d("FCMToken", "---MainActivity::Fetching FCM registration token failed", task.getException());
    } else {
      Log.d("FCMToken", "---MainActivity::Token: " + task.getResult());
    }
  }
}
