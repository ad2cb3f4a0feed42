package app.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class RemoteViewsWidgetUpdater implements WidgetViewUpdater {
  public final RemoteViews remoteViews;
  public final int appWidgetId;

  public RemoteViewsWidgetUpdater(RemoteViews remoteViews, int appWidgetId) {
    this.remoteViews = remoteViews;
    this.appWidgetId = appWidgetId;
  }

  public void setClickIntent(Context context, int widgetId, Intent intent) {
    // The app widget id is the request code, so each widget keeps its own PendingIntent. With one
    // shared code, FLAG_UPDATE_CURRENT would give every widget the extras of the last one drawn.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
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
