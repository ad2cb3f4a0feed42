/*
 * Home-screen widget provider whose refresh work runs as a scheduled job. On each update it
 * schedules a job with a fixed id that carries the widget ids and needs some network. The nested
 * job service marks the widgets as loading and asks for a location. Whatever the location outcome,
 * it loads each widget's stored data through IxreTraWidgetRepository and pushes a partial
 * RemoteViews update, with colours chosen by dark mode, white background and transparency. The
 * counter workFinished, inherited from WidgetService, ends the job once every id has reported. The
 * other callbacks log, and deletion also drops stored data and records an analytics event.
 */
package com.dorbetec.elelim.feature.stayathomewidget;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.common.CommonUtils;
import app.location.LocationRepository;
import app.location.LocationHelper;
import app.widget.WidgetLocationListener;
import app.widget.RemoteViewsWidgetUpdater;

import com.dorbetec.elelim.R;
import com.dorbetec.elelim.widget.WidgetService;

import ly.count.android.sdk.Countly;

/**
 * Home screen widget showing the pinned locations.
 * <p>
 * {@link #onUpdate(Context, AppWidgetManager, int[])} gets <code>appWidgetIds</code>
 * and passes them to {@link IxreTraWidgetService}, which is scheduled as a job.
 * </p>
 */
public class IxreTraWidget extends AppWidgetProvider {

    private static final String LOG_TAG = IxreTraWidget.class.getSimpleName();

    public static class IxreTraWidgetService extends WidgetService {

        /**
         * Puts every widget in its loading state, then requests a location. Each of the three
         * listener outcomes first lets WidgetLocationListener handle it with the repository and
         * then calls updateWidgetData, so widgets refresh even with no location fix or no
         * permission.
         */
        private void getCurrentLocation() {

            CommonUtils.setWidgetLoading(this, R.layout.widget_stay_at_home, appWidgetIds, true);

            LocationRepository locationRepository = new LocationRepository(this);
            LocationHelper.requestLocation(this, new WidgetLocationListener(locationRepository) {

                @Override
                public void onLocationAvailable(Location location) {
                    super.onLocationAvailable(location);
                    updateWidgetData();
                }

                @Override
                public void onLocationNotAvailable(boolean showDialog) {
                    super.onLocationNotAvailable(showDialog);
                    updateWidgetData();
                }

                @Override
                public void onLocationPermissionNotGranted() {
                    super.onLocationPermissionNotGranted();
                    updateWidgetData();
                }

            });
        }

        /**
         * Builds a fresh RemoteViews for one widget, styles it from widgetData or, when that is
         * null, as a loading placeholder, and pushes it as a partial update. It then counts this
         * widget toward finishing the job.
         */
        private void updateAppWidget(final int appWidgetId, final IxreTraWidgetModel widgetData) {

            final RemoteViews views = new RemoteViews(getPackageName(),
                    R.layout.widget_stay_at_home);

            views.setTextViewText(R.id.text_stay_at_home_widget_title, getString(R.string.pinned_zone));

            Intent intent = new Intent(this, IxreTraWidget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
            // The request code is the widget id because extras are not part of PendingIntent
            // matching. With one shared code, FLAG_UPDATE_CURRENT would let the last widget's ids
            // overwrite every other widget's refresh button.
            PendingIntent pendingLaunchIntent = PendingIntent.getBroadcast(this, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.image_widget_refresh, pendingLaunchIntent);

            if (widgetData != null) {

                IxreTraWidgetViewUtils.updateWidgetDataViews(this, new RemoteViewsWidgetUpdater(views, appWidgetId), widgetData.getPinnedLocationsField());

                // Dark mode wins over the white-background flag and ignores transparency, passing
                // a null colour and 0 instead.
                if (widgetData.isDarkModeField()) {
                    CommonUtils.setWidgetBackground(views, null, 0, R.drawable.background_widget_dark_mode);

                    String textColorDarkMode = "#F5F5F5";
                    updateWidgetText(views, textColorDarkMode);

                } else if (widgetData.isBackgroundWhiteField()) {
                    String background = "#FFFFFF";
                    CommonUtils.setWidgetBackground(views, background, widgetData.getTransparencyField(), R.drawable.background_widget_corner);

                    String textColorBackgroundTrue = "#000000";
                    updateWidgetText(views, textColorBackgroundTrue);

                } else {
                    String background = "#000000";
                    CommonUtils.setWidgetBackground(views, background, widgetData.getTransparencyField(), R.drawable.background_widget_corner);

                    String textColor = "#FFFFFF";
                    updateWidgetText(views, textColor);
                }
            } else {
                // No stored data: draw the placeholder background and loading text with the
                // refresh icon, and let the view utils handle a null location list.
                String background = "#7A000000";
                CommonUtils.setWidgetBackground(views, background, 0, R.drawable.background_widget_corner);
                views.setTextViewText(R.id.text_widget_loading, getString(R.string.widget_loading));
                views.setTextViewCompoundDrawables(R.id.text_widget_loading, R.drawable.icon_refresh_location, 0, 0, 0);
                updateWidgetText(views, "#FFFFFF");

                IxreTraWidgetViewUtils.updateWidgetDataViews(this, new RemoteViewsWidgetUpdater(views, appWidgetId),null);
            }

            views.setViewVisibility(R.id.image_widget_refresh, View.VISIBLE);
            views.setViewVisibility(R.id.progress_widget_loading, View.GONE);
            // partiallyUpdateAppWidget merges these changes into the views already shown instead
            // of replacing the whole layout.
            AppWidgetManager.getInstance(this).partiallyUpdateAppWidget(appWidgetId, views);

            // The success path and onFailed share this counter, so the job ends only after every
            // id has answered either way. With ids {4, 9}, the second callback raises it to 2 and
            // calls jobFinished with no reschedule.
            if (++workFinished == appWidgetIds.length) {
                jobFinished(parameters, false);
            }
        }

        private void updateWidgetData() {
            // Reset before the loop so counts from an earlier pass cannot end this job early.
            workFinished = 0;
            for (final int appWidgetId : appWidgetIds) {

                IxreTraWidgetRepository widgetRepository = new IxreTraWidgetRepository(this);
                widgetRepository.updateWidgetData(appWidgetId, new IxreTraWidgetRepository.WidgetCallback() {

                    @Override
                    public void onSuccess(IxreTraWidgetModel widgetData) {
                        updateAppWidget(appWidgetId, widgetData);
                    }

                    @Override
                    public void onFailed() {

                        // On failure only this widget's loading state is cleared, but it still
                        // counts toward finishing the job.
                        CommonUtils.setWidgetLoading(IxreTraWidgetService.this, R.layout.widget_stay_at_home, new int[]{appWidgetId}, false);

                        if (++workFinished == appWidgetIds.length) {
                            jobFinished(parameters, false);
                        }
                    }
                });
            }
        }

        /**
         * Applies one colour to the title, the last-update text, all three location, zone and
         * no-data texts, and tints the refresh icon through setColorFilter. Color.parseColor
         * throws IllegalArgumentException on a string it cannot parse, so callers pass fixed hex
         * strings.
         */
        private void updateWidgetText(RemoteViews updateWidget, String color) {

            if (updateWidget == null) {
                updateWidget = new RemoteViews(getPackageName(), R.layout.widget_stay_at_home);
            }

            updateWidget.setTextColor(R.id.text_stay_at_home_widget_title, Color.parseColor(color));
            updateWidget.setTextColor(R.id.text_widget_last_update, Color.parseColor(color));

            updateWidget.setTextColor(R.id.text_stay_at_home_widget_location_first, Color.parseColor(color));
            updateWidget.setTextColor(R.id.text_stay_at_home_widget_location_second, Color.parseColor(color));
            updateWidget.setTextColor(R.id.text_stay_at_home_widget_location_third, Color.parseColor(color));

            updateWidget.setTextColor(R.id.text_stay_at_home_widget_zone_first, Color.parseColor(color));
            updateWidget.setTextColor(R.id.text_stay_at_home_widget_zone_second, Color.parseColor(color));
            updateWidget.setTextColor(R.id.text_stay_at_home_widget_zone_third, Color.parseColor(color));

            updateWidget.setTextColor(R.id.text_stay_at_home_widget_no_data_first, Color.parseColor(color));
            updateWidget.setTextColor(R.id.text_stay_at_home_widget_no_data_second, Color.parseColor(color));
            updateWidget.setTextColor(R.id.text_stay_at_home_widget_no_data_third, Color.parseColor(color));

            updateWidget.setInt(R.id.image_widget_refresh, "setColorFilter", Color.parseColor(color));
        }

        @Override
        public boolean onStartJob(JobParameters params) {
            // The provider component is set before the base onStartJob and the location request
            // run.
            widget = new ComponentName(this, IxreTraWidget.class);
            boolean success = super.onStartJob(params);
            getCurrentLocation();
            // Under JobService rules a true result keeps the job running until jobFinished is
            // called from the update callbacks.
            return success;
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.i(LOG_TAG, "---##onAppWidgetOptionsChanged: Stay At Home Widget##---");
    }

    /**
     * Stored data for the removed ids is deleted before the base handling. The event is recorded
     * once per call, with count 1, however many ids are removed.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        IxreTraWidgetRepository widgetRepository = new IxreTraWidgetRepository(context);
        widgetRepository.deleteWidgetData(appWidgetIds);

        super.onDeleted(context, appWidgetIds);
        Log.i(LOG_TAG, "---##onDeleted: Stay At Home Widget##---");

        //Count deleted widgets
        Countly.sharedInstance().events().recordEvent("PinnedLocationWidget.DELETED", 1);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.i(LOG_TAG, "---##onDisabled: Stay At Home Widget##---");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.i(LOG_TAG, "---##onEnabled: Stay At Home Widget##---");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.i(LOG_TAG, "---##onReceive: Stay At Home Widget##---");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.i(LOG_TAG, "---##onRestored: Stay At Home Widget##---");
    }

    /**
     * Each update schedules a job rather than doing the work in the receiver.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        super.onUpdate(context, appWidgetManager, ids);
        Log.i(LOG_TAG, "---##onUpdate: Stay At Home Widget##---");

        //Count updated widgets
        Countly.sharedInstance().events().recordEvent("PinnedLocationWidget", 1);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context, IxreTraWidgetService.class);

        PersistableBundle bundle = new PersistableBundle();
        // The ids travel in the job's persistable extras, where the service reads them when the
        // job starts.
        bundle.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        // The job id is fixed, and scheduling a job whose id is already pending replaces it. So if
        // updates for widget 5 and then widget 7 arrive before it runs, only the job for [7]
        // remains.
        JobInfo jobInfo = new JobInfo.Builder(3, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(bundle)
                .build();

        jobScheduler.schedule(jobInfo);
    }
}
