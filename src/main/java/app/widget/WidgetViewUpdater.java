/*
 * View operations used for widget drawing, implemented over RemoteViews or over an activity's live
 * views.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;

public interface WidgetViewUpdater {
  void setClickIntent(Context context, int viewId, Intent intent);

  void setText(int viewId, CharSequence text);
  void setVisibility(int viewId, int visibility);
  void setImageResource(int viewId, int resourceId);
}
