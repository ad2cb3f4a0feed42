package app.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class RemoteViewsWidgetUpdater implements WidgetViewUpdater {
  public final RemoteViews remoteViews;

  public RemoteViewsWidgetUpdater(RemoteViews remoteViews) {
    this.remoteViews = remoteViews;
  }

  public void setClickIntent(Context context, int widgetId, Intent intent) {
    // The request code is always 0. With FLAG_UPDATE_CURRENT, intents that match apart from their
    // extras share one PendingIntent, and a later call replaces the earlier extras.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    remoteViews.setOnClickPendingIntent(widgetId, pendingIntent);
  }

  @Override
  public void setText2(int widgetId, CharSequence text) {
    remoteViews.setTextViewText(widgetId, text);
  }

  @Override
  public void setVisibility2(int widgetId, int visibility) {
    remoteViews.setViewVisibility(widgetId, visibility);
  }

  @Override
  public void setImageResource2(int id, int resourceId) {
    remoteViews.setImageViewResource(id, resourceId);
  }
}
