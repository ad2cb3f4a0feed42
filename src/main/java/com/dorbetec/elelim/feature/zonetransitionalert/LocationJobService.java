/*
 * Background job that finds the device location, fetches the zone for it and pushes the result to
 * every traveler widget, posting a notification when the risk level changes. onStartJob reads the
 * notification flag and starts getCurrentLocation. That method shows the loading state and passes
 * a location, or fixed fallback coordinates, to updateWidgetData. The repository callback runs
 * checkBralaTec and then updateAppWidget for each widget id. The shared workFinished counter,
 * reset before that loop, ends the job once it reaches the widget count, while the null and
 * failure paths restore the data view and end the job at once.
 */
package com.dorbetec.elelim.feature.zonetransitionalert;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import app.common.CommonUtils;

import app.location.LocationBookmark;
import app.location.ZoneFetchErrorListener;
import app.location.LocationRepository;
import app.location.LocationHelper;
import app.location.LocationListener;
import app.location.FetchZoneSuccessListener;
import app.widget.RemoteViewsWidgetUpdater;

import com.dorbetec.elelim.R;
import com.dorbetec.elelim.widget.WidgetService;

import java.util.Objects;
import java.util.Random;

import ly.count.android.sdk.Countly;

public class LocationJobService extends WidgetService {

  private static final String LOG_TAG = LocationJobService.class.getSimpleName();

  /**
   * Copied from the job extras in onStartJob. When false, risk changes are still recorded but
   * never notified.
   */
  private boolean sendNotification;

  /**
   * Posts one notification for the given risk level. Levels 1 to 4 choose the large icon, title
   * and body; any other value keeps the default icon with an empty title and body. The collapsed
   * view shows only the location line, while the expanded big-text view shows the location and the
   * body.
   */
  private void sendNotification(int riskId, String location) {

    String title = "";
    String text = "";
    Intent notificationIntent = new Intent("elelim.onclick.notification");
    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    PendingIntent pendingIntent = PendingIntent
        .getActivity(LocationJobService.this, 0, notificationIntent, 0);
    Bitmap icon = ((BitmapDrawable) Objects.requireNonNull(getResources().getDrawable(R.drawable.icon_notification_2x, null))).getBitmap();
    switch (riskId) {
      case 1:
        icon = ((BitmapDrawable) Objects.requireNonNull(getResources().getDrawable(R.drawable.icon_no_risk, null))).getBitmap();
        title = getString(R.string.no_risk_zone_title);
        text = getString(R.string.no_risk_zone_notification);
        break;
      case 2:
        icon = ((BitmapDrawable) Objects.requireNonNull(getResources().getDrawable(R.drawable.icon_low_risk, null))).getBitmap();
        title = getString(R.string.low_risk_zone_title);
        text = getString(R.string.low_risk_zone_notification);
        break;
      case 3:
        icon = ((BitmapDrawable) Objects.requireNonNull(getResources().getDrawable(R.drawable.icon_medium_risk, null))).getBitmap();
        title = getString(R.string.medium_risk_zone_title);
        text = getString(R.string.medium_risk_zone_notification);
        break;
      case 4:
        icon = ((BitmapDrawable) Objects.requireNonNull(getResources().getDrawable(R.drawable.icon_high_risk, null))).getBitmap();
        title = getString(R.string.high_risk_zone_title);
        text = getString(R.string.high_risk_zone_notification);
        break;
    }
    String locationText = getString(R.string.location) + ": " + location;
    String content = locationText + "<br>" + text;
    // Html.fromHtml turns the <br> into a line break between location and body in the big-text
    // style.
    SpannableString contentSpan = new SpannableString(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "elelim.zone.transition.notification");
    builder.setSmallIcon(R.drawable.icon_notification_transparent);
    builder.setColor(getColor(R.color.primary));
    builder.setContentTitle(title);
    builder.setContentText(locationText);
    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
    builder.setCategory(Notification.CATEGORY_ALARM);
    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    builder.setLargeIcon(icon);
    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
    bigTextStyle.setBigContentTitle(title);
    bigTextStyle.bigText(contentSpan);
    builder.setStyle(bigTextStyle);
    builder.setContentIntent(pendingIntent);
    builder.setAutoCancel(true);

    // A random id means each notification is posted on its own instead of replacing the previous
    // one.
    int notificationId = new Random().nextInt();
    NotificationManagerCompat.from(this).notify(notificationId, builder.build());

    Countly.sharedInstance().events().recordEvent("Risk Zone Notification Received", 1);
  }

  /**
   * Fetches the zone for the coordinates, and the callback settles the job one of three ways. A
   * bookmark updates the widgets; a null bookmark or a failed fetch restores the data view and
   * finishes without rescheduling.
   */
  private void updateWidgetData(double latitude, double longitude) {
    LocationRepository repository = new LocationRepository(this);
    LocationRepository.LocationCallback callback = new LocationRepository.LocationCallback() {
      @Override
      public void onSuccess(LocationBookmark locationBookmark) {
        if (locationBookmark != null) {
          checkBralaTec(locationBookmark.riskLevel, locationBookmark.name);
          // Reset here because updateAppWidget increments it and finishes the job when it equals
          // appWidgetIds.length. With two widgets, the second call brings it to 2 and ends the
          // job.
          workFinished = 0;
          for (int appWidgetId : appWidgetIds) {
            updateAppWidget(appWidgetId, locationBookmark.name, locationBookmark.zone);
          }
          // With no traveler widget placed there is nothing to count, so the job ends here.
          if (appWidgetIds.length == 0) {
            jobFinished(parameters, false);
          }
        } else {
          Log.e(LOG_TAG, "---##updateWidgetData::NULL##---");
          setRefreshView(false);
          jobFinished(parameters, false);
        }
      }

      @Override
      public void onFailed() {
        Log.e(LOG_TAG, "---##updateWidgetData::FAILED##---");
        setRefreshView(false);
        jobFinished(parameters, false);
      }
    };

    FetchZoneSuccessListener fetchZoneSuccessListener =
        new FetchZoneSuccessListener(repository, callback);
    ZoneFetchErrorListener fetchZoneErrorListener =
        new ZoneFetchErrorListener(repository, "fetchZoneData", callback);
    repository.api.fetchZoneData(latitude, longitude, fetchZoneSuccessListener, fetchZoneErrorListener);
  }

  /**
   * "COLOR" holds the last seen risk level, with 0 when unset. Only a positive level that differs
   * from it counts as a transition.
   */
  private void checkBralaTec(int riskLevel, String locationName) {
    Log.d(LOG_TAG, "--##checkBralaTec::" + locationName);

    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    int lastRiskLevel = sp.getInt("COLOR", 0);

    // For example, with 2 stored: a new level of 2 does nothing, 3 stores 3 and may notify, and 0
    // is ignored so 2 stays stored.
    if (riskLevel > 0 && riskLevel != lastRiskLevel) {
      // The new level is stored before the settings checks. A change seen while notifications are
      // off or the job flag is false is still consumed and never notified later.
      sp.edit().putInt("COLOR", riskLevel).apply();

      // A notification needs both this user setting, default false, and the job's flag to be true.
      boolean notification = sp.getBoolean("notification_setting", false);
      if (notification) {
        if (sendNotification) {
          sendNotification(riskLevel, locationName);
        }
      }
    }
  }

  private void getCurrentLocation() {
    setRefreshView(true);

    // Every outcome ends in updateWidgetData, so the job always reaches a zone fetch. A missing
    // location or permission uses fixed fallback coordinates instead of stopping.
    LocationHelper.requestLocation(this, new LocationListener() {
      @Override
      public void onLocationNotAvailable(boolean showDialog) {
        Log.d(LOG_TAG, "---##getCurrentLocation::onLocationNotAvailable##---");
        updateWidgetData(-6.171464381935558, 106.81808022711239);
      }

      @Override
      public void onLocationPermissionNotGranted() {
        Log.d(LOG_TAG, "---##getCurrentLocation::onLocationPermissionNotGranted##---");
        updateWidgetData(-6.171464381935558, 106.81808022711239);
      }

      @Override
      public void onLocationAvailable(Location location) {
        Log.d(LOG_TAG, "---##getCurrentLocation::onLocationAvailable::" + location);
        updateWidgetData(location.getLatitude(), location.getLongitude());
      }
    });
  }

  /**
   * True hides the data layout, shows the loading layout and stamps the current time; false only
   * reverses the visibility. Applied as a partial update to all widget ids, so other view state is
   * kept.
   */
  private void setRefreshView(boolean status) {
    Log.d(LOG_TAG, "--##setRefreshView::" + status);
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
    RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_traveler);
    if (status) {
      views.setViewVisibility(R.id.layout_traveler_widget_data, View.GONE);
      views.setViewVisibility(R.id.layout_traveler_widget_loading, View.VISIBLE);
      views.setTextViewText(R.id.text_traveler_widget_loading, getString(R.string.loading));
      views.setTextViewText(R.id.text_widget_last_update,
          String.format(getString(R.string.updated), CommonUtils.getCurrentTime()));
    } else {
      views.setViewVisibility(R.id.layout_traveler_widget_data, View.VISIBLE);
      views.setViewVisibility(R.id.layout_traveler_widget_loading, View.GONE);
    }

    appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, views);
  }

  /**
   * Fills one widget with the zone name and status, wires its refresh and open actions, applies
   * colours from its saved settings and counts the widget toward finishing the job.
   */
  private void updateAppWidget(int appWidgetId,
                               String name,
                               String status) {
    Log.d(LOG_TAG, "---##updateAppWidget::Name" + name + ", Status: " + status);

    RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_traveler);

    RemoteViewsWidgetUpdater remoteViewsWidgetUpdater = new RemoteViewsWidgetUpdater(views, appWidgetId);

    TravelerWidgetViewUtils.updateAppWidget(this, remoteViewsWidgetUpdater, name, status);

    Intent intent = new Intent(LocationJobService.this, TravelerWidget.class);
    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
    int[] idArray = new int[]{appWidgetId};
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idArray);
    // Intents that differ only in extras match one PendingIntent, so the widget id is the request
    // code: each widget keeps its own id array.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(LocationJobService.this, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    views.setOnClickPendingIntent(R.id.image_widget_refresh, pendingIntent);

    // Request code 0 is shared by every widget, which works because this intent carries no
    // per-widget extras.
    Intent notificationIntent = new Intent("elelim.onclick.widget");
    PendingIntent notificationPendingIntent = PendingIntent
        .getActivity(LocationJobService.this, 0, notificationIntent, 0);
    views.setOnClickPendingIntent(R.id.layout_traveler_widget_data, notificationPendingIntent);


    TravelerWidgetRepository repository = new TravelerWidgetRepository(this);

    TravelerWidgetRepository.WidgetCallback callback = new TravelerWidgetRepository.WidgetCallback() {
      @Override
      public void onSuccess(TravelerWidgetModel widgetModel) {
        // Picks background and text colour. Dark mode gives the dark drawable with #F5F5F5 text,
        // and a white background gives black text and returns early. A black background, a null
        // model or a failed load gives white text.
        String color = "#FFFFFF";
        if (widgetModel != null) {
          if (widgetModel.isDarkModeField()) {
            CommonUtils.setWidgetBackground(views, null, 0, R.drawable.background_widget_dark_mode);
            color = "#F5F5F5";
          } else {
            if (widgetModel.isBackgroundWhiteField()) {
              CommonUtils.setWidgetBackground(views, "#FFFFFF",
                  widgetModel.getTransparencyField(),
                  R.drawable.background_widget_corner);
              updateWidgetText(views, "#000000");
              return;
            } else {
              CommonUtils.setWidgetBackground(views, "#000000",
                  widgetModel.getTransparencyField(),
                  R.drawable.background_widget_corner);
            }
          }
        } else {
          CommonUtils.setWidgetBackground(views, "#000000", 0, R.drawable.background_widget_corner);
        }

        updateWidgetText(views, color);
      }

      @Override
      public void onFailed() {
        CommonUtils.setWidgetBackground(views, "#000000", 0, R.drawable.background_widget_corner);
        updateWidgetText(views, "#FFFFFF");
      }
    };

    repository.getWidgetData(appWidgetId, callback);
    // A partial update merges these changes into the widget's current views rather than replacing
    // the whole layout.
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);

    // Finish the job once every widget has been updated
    workFinished++;
    if (workFinished == appWidgetIds.length) {
      jobFinished(parameters, false);
    }
  }

  /**
   * Applies one colour to every text view and tints the refresh icon through setColorFilter. The
   * color must be in a form Color.parseColor accepts, such as #RRGGBB, or it throws.
   */
  private void updateWidgetText(RemoteViews remoteViews, String color) {
    if (remoteViews == null) {
      remoteViews = new RemoteViews(getPackageName(), R.layout.widget_traveler);
    }
    remoteViews.setTextColor(R.id.text_traveler_widget_title, Color.parseColor(color));
    remoteViews.setTextColor(R.id.text_traveler_widget_zone_data, Color.parseColor(color));
    remoteViews.setTextColor(R.id.text_traveler_widget_location, Color.parseColor(color));
    remoteViews.setTextColor(R.id.text_traveler_widget_loading, Color.parseColor(color));
    remoteViews.setTextColor(R.id.text_widget_last_update, Color.parseColor(color));
    remoteViews.setInt(R.id.image_widget_refresh, "setColorFilter", Color.parseColor(color));
  }

  /**
   * Reads the flag, which is false when the extras lack it, as in jobs from TravelerWidget. It
   * then sets the widget component and starts the location request; the job ends later through
   * jobFinished in the callbacks.
   */
  @Override
  public boolean onStartJob(JobParameters params) {
    sendNotification = params.getExtras().getBoolean("send_notification_input_data");
    widget = new ComponentName(this, TravelerWidget.class);
    boolean result = super.onStartJob(params);
    getCurrentLocation();
    return result;
  }
}
