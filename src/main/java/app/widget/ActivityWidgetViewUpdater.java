/*
 * Implements WidgetViewUpdater against an activity's ordinary views, so widget drawing code can
 * also paint views inside an activity.
 */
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
  /**
   * Each setter looks its view up here by id; the id must exist in the current layout, or
   * findViewById returns null and the setter throws.
   */
  public final AppCompatActivity activity;

  public ActivityWidgetViewUpdater(AppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void setClickIntent(Context context,
      int viewId,
      Intent intent) {
    // do nothing here
  }

  @Override
  public void setText(int viewId, CharSequence text) {
    TextView textView = activity.findViewById(viewId);
    textView.setText(text);
  }

  @Override
  public void setVisibility(int viewId, int visibility) {
    final View view = activity.findViewById(viewId);
    view.setVisibility(visibility);
  }

  @Override
  public void setImageResource(int viewId, int resourceId) {
    // The generic findViewById result is cast on assignment, so the id must name an ImageView or a
    // ClassCastException follows.
    final ImageView imageView = activity.findViewById(viewId);
    imageView.setImageResource(resourceId);
  }
}
