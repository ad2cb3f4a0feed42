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

  public void setClickIntent(Context context, int viewId, Intent intent) {
    // The app widget id is the request code, so each widget keeps its own PendingIntent. With one
    // shared code, FLAG_UPDATE_CURRENT would give every widget the extras of the last one drawn.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
  }

  @Override
  public void setText(int viewId, CharSequence text) {
    remoteViews.setTextViewText(viewId, text);
  }

  @Override
  public void setVisibility(int viewId, int visibility) {
    remoteViews.setViewVisibility(viewId, visibility);
  }

  @Override
  public void setImageResource(int viewId, int resourceId) {
    remoteViews.setImageViewResource(viewId, resourceId);
  }
}
