package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TopicSubscribeListener implements OnCompleteListener<Void> {
  public static final TopicSubscribeListener INSTANCE;

  static {
    INSTANCE = new TopicSubscribeListener();
  }

  /**
   * Only logs. isSuccessful() selects the failure or success message for the fixed topic name.
   */
  @Override public final void onComplete(Task<Void> task) {
    Log.d("FCMTopic",
        !task.isSuccessful() ? "---MainActivity::Failed to subscribe topic: default"
            : "---MainActivity::Success to subscribe topic: default");
  }
}
