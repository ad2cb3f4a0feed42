package app.widget;

import android.content.Context;
import android.content.Intent;

/**
 * Implemented over RemoteViews and over a live view; every id is a view id.
 */
public interface WidgetViewUpdater {
  void setClickIntent(Context context, int widgetId, Intent intent);

  void setText2(int widgetId, CharSequence text);
  void setVisibility2(int widgetId, int visibility);
  void setImageResource2(int id, int resourceId);
}
