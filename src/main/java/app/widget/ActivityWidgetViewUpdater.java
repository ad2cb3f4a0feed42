package app.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Applies the WidgetViewUpdater calls directly to the views found in the activity, by id.
 */
public class ActivityWidgetViewUpdater implements WidgetViewUpdater {
  public final AppCompatActivity view;

  public ActivityWidgetViewUpdater(AppCompatActivity view) {
    this.view = view;
  }

  /**
   * Click intents have no effect on this updater, so callers can set them unconditionally.
   */
  @Override
  public void setClickIntent(Context context,
      int widgetId,
      Intent intent) {
    // do nothing here
  }

  @Override
  public void setText2(int widgetId, CharSequence text) {
    TextView textView = view.findViewById(widgetId);
    textView.setText(text);
  }

  @Override
  public void setVisibility2(int widgetId, int visibility) {
    final View textView = view.findViewById(widgetId);
    textView.setVisibility(visibility);
  }

  @Override
  public void setImageResource2(int widgetId, int resourceId) {
    final ImageView textView = view.findViewById(widgetId);
    textView.setImageResource(resourceId);
  }
}
