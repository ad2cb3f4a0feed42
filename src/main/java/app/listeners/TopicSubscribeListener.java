package app.listeners;

import android.util.Log;

import c.c.a.b.l.d_2;
import c.c.a.b.l.i;

public final class TopicSubscribeListener implements d_2 {
  public static final TopicSubscribeListener INSTANCE;

  static {
    INSTANCE = new TopicSubscribeListener();
  }

  /**
   * Only logs. o() selects the failure or success message for the fixed topic name.
   */
  @Override public final void a(i task) {
    Log.d("FCMTopic",
        !task.o() ? "---MainActivity::Failed to subscribe topic: default"
            : "---MainActivity::Success to subscribe topic: default");
  }
}
