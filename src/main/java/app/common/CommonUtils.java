package app.common;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.dorbetec.elelim.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the home screen widgets and their configuration screens.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The current date and time, as shown in the "updated" label of the widgets.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * Shows (true) or hides (false) the loading spinner in place of the refresh button on the
     * given widgets. Showing it also stamps the "updated" label with the current time.
     */
    public static void setWidgetLoading(Context context, int layoutId, int[] appWidgetIds, boolean loading) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        views.setViewVisibility(R.id.image_widget_refresh, loading ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.progress_widget_loading, loading ? View.VISIBLE : View.GONE);
        if (loading) {
            views.setTextViewText(R.id.text_widget_last_update,
                    String.format(context.getString(R.string.updated), getCurrentTime()));
        }
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetIds, views);
    }

    /**
     * The RemoteViews form of WidgetConfigActivity.updateWidgetBackground: with a null colour only
     * the drawable changes.
     */
    public static void setWidgetBackground(RemoteViews views, String backgroundColor, int transparency, int backgroundResource) {
        views.setInt(R.id.image_widget_background, "setBackgroundResource", backgroundResource);
        if (backgroundColor != null) {
            views.setInt(R.id.image_widget_background, "setColorFilter", Color.parseColor(backgroundColor));
            views.setInt(R.id.image_widget_background, "setImageAlpha", 255 * transparency / 100);
        }
    }
}
