/*
 * Keeps the province daily statistic home-screen widget up to date by pushing each update through
 * a background job. onUpdate schedules job id 4, which needs a network connection and carries the
 * widget ids. The nested service's onStartJob then requests the device location and turns it into
 * coordinates: a geocoded address, the raw fix, or fixed default coordinates. It then asks
 * ProvinceRepository for data for each widget id. Every success or failure callback renders or
 * resets one widget and increments workFinished, and the job is finished when that count equals
 * the number of ids. The callbacks share appWidgetIds, parameters, workFinished and widget, which
 * come from WidgetService.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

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
import android.location.Address;
import android.location.Geocoder;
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

import com.dorbetec.elelim.R;
import com.dorbetec.elelim.widget.WidgetService;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import ly.count.android.sdk.Countly;

/**
 * Implementation of App Widget functionality.
 */
public class ProvinceDailyStatWidget extends AppWidgetProvider {

    private static final String LOG_TAG = ProvinceDailyStatWidget.class.getSimpleName();

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.i(LOG_TAG, "---##onAppWidgetOptionsChanged: Province Daily Statistic Widget##---");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // The data kept for the removed ids is deleted through ProvinceRepository before the base
        // callback runs.
        ProvinceRepository provinceRepository = new ProvinceRepository(context);
        provinceRepository.deleteWidgetData(appWidgetIds);
        super.onDeleted(context, appWidgetIds);
        Log.i(LOG_TAG, "---##onDeleted: Province Daily Statistic Widget##---");
        Countly.sharedInstance().events().recordEvent("ProvinceStatsWidget.DELETED", 1);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.i(LOG_TAG, "---##onDisabled: Province Daily Statistic Widget##---");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.i(LOG_TAG, "---##onEnabled: Province Daily Statistic Widget##---");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.i(LOG_TAG, "---##onReceive: Province Daily Statistic Widget##---");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.i(LOG_TAG, "---##onRestored: Province Daily Statistic Widget##---");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.i(LOG_TAG, "---##onUpdate: Province Daily Statistic Widget##---");
        Countly.sharedInstance().events().recordEvent("ProvinceStatsWidget", 1);

        JobScheduler jobScheduler = (JobScheduler)
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        ComponentName componentName = new ComponentName(context, ProvinceDailyStatWidgetService.class);

        PersistableBundle extras = new PersistableBundle();
        // The ids go into the job extras, the only payload the scheduled job gets from this
        // broadcast.
        extras.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

        // A fixed job id means each schedule call replaces a pending job with the same id, so
        // rapid updates collapse into one job carrying the latest ids. NETWORK_TYPE_ANY holds the
        // job until some network is available, since the repository fetches the data.
        JobInfo jobInfo = new JobInfo.Builder(4, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extras)
                .build();

        jobScheduler.schedule(jobInfo);
    }

    /**
     * The job side of an update: location lookup, a data request per widget, and rendering, ending
     * in jobFinished once every id has answered.
     */
    public static class ProvinceDailyStatWidgetService extends WidgetService {

        private void getCurrentLocation() {
            // All widgets show their loading state before the asynchronous location request, whose
            // listener callbacks lead on to updateWidgetData.
            CommonUtils.setWidgetLoading(this, R.layout.widget_province_daily_stat, appWidgetIds, true);
            LocationRepository locationRepository = new LocationRepository(this);
            LocationHelper.requestLocation(this, new WidgetLocationListener(locationRepository) {
                @Override
                public void onLocationAvailable(Location location) {
                    super.onLocationAvailable(location);
                    try {
                        Geocoder geocoder = new Geocoder(ProvinceDailyStatWidgetService.this, Locale.getDefault());
                        // At most one address is requested. When one is found, its coordinates are
                        // passed on instead of the device fix.
                        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses == null || addresses.isEmpty()) {
                            // No address found; use the raw device coordinates
                            updateWidgetData(location.getLatitude(), location.getLongitude());
                            return;
                        }
                        double latitude = addresses.get(0).getLatitude();
                        double longitude = addresses.get(0).getLongitude();
                        updateWidgetData(latitude, longitude);
                    } catch (IOException e) {
                        Log.e(LOG_TAG, "---##getCurrentLocation::" + e.getMessage());
                        updateWidgetData(location.getLatitude(), location.getLongitude());
                    }
                }

                @Override
                public void onLocationNotAvailable(boolean showDialog) {
                    super.onLocationNotAvailable(showDialog);
                    // Without a location fix, a fixed pair of default coordinates is used so the
                    // widgets still receive data.
                    updateWidgetData(-6.171464381935558, 106.81808022711239);
                }

                @Override
                public void onLocationPermissionNotGranted() {
                    super.onLocationPermissionNotGranted();
                    // The same default coordinates cover a denied location permission.
                    updateWidgetData(-6.171464381935558, 106.81808022711239);
                }
            });
        }

        /**
         * Builds the RemoteViews for one widget from a repository result. A null model shows the
         * logo and loading state; otherwise it sets the theme colours, name, latest figures, chart
         * and zone counts. After pushing the views it counts this id as done and ends the job
         * without rescheduling once workFinished equals the id count; for example, with 3 ids the
         * third callback ends the job.
         */
        private void updateAppWidget(int appWidgetId, ProvinceModel provinceModel) {
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_province_daily_stat);
            String positiveCase = getString(R.string.positive_case);
            views.setTextViewText(R.id.text_province_daily_stat_widget_positive_case, positiveCase);

            Intent locationAccessIntent = new Intent(this, ProvinceDailyStatWidgetConfigActivity.class);
            locationAccessIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            // Using appWidgetId as the request code keeps each widget's PendingIntent distinct.
            // With a shared code, FLAG_UPDATE_CURRENT would overwrite the extras, and every widget
            // would open the config screen for the last id.
            PendingIntent locationAccessPendingIntent = PendingIntent.getActivity(
                    this, appWidgetId, locationAccessIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.text_widget_last_update, locationAccessPendingIntent);

            // Tapping refresh sends the standard update broadcast to this provider for this id
            // only, which re-enters onUpdate and schedules a new job.
            Intent refreshIntent = new Intent(this, ProvinceDailyStatWidget.class);
            refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});

            PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(
                    this, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.image_widget_refresh, refreshPendingIntent);

            views.setViewVisibility(R.id.text_province_daily_stat_widget_name, View.VISIBLE);
            views.setViewVisibility(R.id.image_province_daily_stat_widget_app_logo, View.GONE);
            views.setViewVisibility(R.id.layout_province_daily_stat_widget_data, View.VISIBLE);
            views.setViewVisibility(R.id.layout_province_daily_stat_widget_loading, View.GONE);

            Intent onClickIntent = new Intent("elelim.onclick.widget");
            // Every widget shares this PendingIntent (request code 0). The intent has no
            // per-widget extras, so sharing it loses no information.
            PendingIntent onClickPendingIntent = PendingIntent.getActivity(this, 0, onClickIntent, 0);
            views.setOnClickPendingIntent(R.id.text_province_daily_stat_widget_name, onClickPendingIntent);
            views.setOnClickPendingIntent(R.id.layout_province_daily_stat_widget_data, onClickPendingIntent);

            if (provinceModel != null) {

                List<ProvinceDailyStatWidgetModel> provinceDailyStatWidgets = provinceModel.getWidgetsField();

                // Only the first settings entry decides the theme. Dark mode takes precedence over
                // a white background, and anything else is drawn on black. Transparency applies
                // only to the light and black themes; dark mode passes 0.
                if (provinceDailyStatWidgets != null && provinceDailyStatWidgets.size() > 0) {
                    ProvinceDailyStatWidgetModel provinceDailyStatWidgetModel = provinceDailyStatWidgets.get(0);
                    if (provinceDailyStatWidgetModel.isDarkModeField()) {
                        updateWidgetText(views, "#F5F5F5");
                        CommonUtils.setWidgetBackground(views, null, 0, R.drawable.background_widget_dark_mode);
                    } else if (provinceDailyStatWidgetModel.isBackgroundWhiteField()) {
                        updateWidgetText(views, "#000000");
                        CommonUtils.setWidgetBackground(views, "#FFFFFF",
                                provinceDailyStatWidgetModel.getTransparencyField(), R.drawable.background_widget_corner);
                    } else {
                        updateWidgetText(views, "#FFFFFF");
                        CommonUtils.setWidgetBackground(views, "#000000",
                                provinceDailyStatWidgetModel.getTransparencyField(), R.drawable.background_widget_corner);
                    }
                }

                views.setTextViewText(R.id.text_province_daily_stat_widget_name, provinceModel.getNameField());

                if (provinceModel.getCasesField() != null && provinceModel.getCasesField().size() > 0) {
                    // The last element of the cases list is read as the latest day, both for the
                    // increase and for the total.
                    String province_daily_stat_widget_increase = ProvinceDailyStatWidgetTextUtils.getIncreaseFormat(provinceModel.getCasesField().get(provinceModel.getCasesField().size() - 1).getNewCasesField());
                    views.setTextViewText(R.id.text_province_daily_stat_widget_increase, province_daily_stat_widget_increase);

                    String province_daily_stat_widget_total = ProvinceDailyStatWidgetTextUtils.getThousandFormat(provinceModel.getCasesField().get(provinceModel.getCasesField().size() - 1).getTotalCasesField());
                    views.setTextViewText(R.id.text_province_daily_stat_widget_total, province_daily_stat_widget_total);

                    // The chart is only drawn here, inside the non-empty check, because
                    // getChartBitmap reads the whole cases list.
                    views.setImageViewBitmap(R.id.image_province_daily_stat_widget_chart,
                            ProvinceDailyStatWidgetChartUtils.getChartBitmap(provinceModel));
                }

                String high_risk_zone_title = getString(R.string.red_zone);
                views.setTextViewText(R.id.text_province_daily_stat_widget_zone_title_high_risk, high_risk_zone_title);
                // Each zone count comes from the matching list of cities in the model, formatted
                // for display.
                String high_risk_zone = ProvinceDailyStatWidgetTextUtils.getTotalCityFormat(this, provinceModel.getHighRiskCitiesField());
                views.setTextViewText(R.id.text_province_daily_stat_widget_zone_high_risk, high_risk_zone);

                String medium_risk_zone_title = getString(R.string.orange_zone);
                views.setTextViewText(R.id.text_province_daily_stat_widget_zone_title_medium_risk, medium_risk_zone_title);
                String medium_risk_zone = ProvinceDailyStatWidgetTextUtils.getTotalCityFormat(this, provinceModel.getMediumRiskCitiesField());
                views.setTextViewText(R.id.text_province_daily_stat_widget_zone_medium_risk, medium_risk_zone);

                String low_risk_zone_title = getString(R.string.yellow_zone);
                views.setTextViewText(R.id.text_province_daily_stat_widget_zone_title_low_risk, low_risk_zone_title);
                String low_risk_zone = ProvinceDailyStatWidgetTextUtils.getTotalCityFormat(this, provinceModel.getLowRiskCitiesField());
                views.setTextViewText(R.id.text_province_daily_stat_widget_zone_low_risk, low_risk_zone);

                String no_risk_zone_title = getString(R.string.green_zone);
                views.setTextViewText(R.id.text_province_daily_stat_widget_zone_title_no_risk, no_risk_zone_title);
                String no_risk_zone = ProvinceDailyStatWidgetTextUtils.getTotalCityFormat(this, provinceModel.getNoRiskCitiesField());
                views.setTextViewText(R.id.text_province_daily_stat_widget_zone_no_risk, no_risk_zone);
            } else {
                // A null model means there is nothing to show yet: the data is hidden, and the
                // logo and loading text appear with a refresh-location icon on a translucent dark
                // background.
                views.setViewVisibility(R.id.text_province_daily_stat_widget_name, View.GONE);
                views.setViewVisibility(R.id.image_province_daily_stat_widget_app_logo, View.VISIBLE);
                views.setViewVisibility(R.id.layout_province_daily_stat_widget_data, View.GONE);
                views.setViewVisibility(R.id.layout_province_daily_stat_widget_loading, View.VISIBLE);
                updateWidgetText(views, "#FFFFFF");
                CommonUtils.setWidgetBackground(views, "#7A000000", 0, R.drawable.background_widget_corner);
                views.setTextViewText(R.id.text_widget_loading, getString(R.string.widget_loading));
                views.setTextViewCompoundDrawables(R.id.text_widget_loading,
                        R.drawable.icon_refresh_location, 0, 0, 0);
            }

            // Both branches reach this point, so the refresh button reappears and the spinner
            // hides after every render.
            views.setViewVisibility(R.id.image_widget_refresh, View.VISIBLE);
            views.setViewVisibility(R.id.progress_widget_loading, View.GONE);
            // A partial update merges these actions into the widget's current views, so views not
            // touched here keep their previous state.
            AppWidgetManager.getInstance(this).partiallyUpdateAppWidget(appWidgetId, views);
            workFinished++;
            if (workFinished == appWidgetIds.length) {
                jobFinished(parameters, false);
            }
        }

        /**
         * Resets workFinished, then issues one repository request for each id. Each callback,
         * success or failure, increments the counter, so the job ends only after every id has
         * answered.
         */
        private void updateWidgetData(double latitude, double longitude) {
            ProvinceRepository provinceRepository = new ProvinceRepository(this);
            workFinished = 0;
            for (int appWidgetId : appWidgetIds) {
                provinceRepository.updateWidgetData(appWidgetId, latitude, longitude, new ProvinceRepository.WidgetCallback() {
                    @Override
                    public void onSuccess(ProvinceModel provinceModel) {
                        updateAppWidget(appWidgetId, provinceModel);
                    }

                    @Override
                    public void onFailed() {
                        // A failure clears the loading state of this widget only; its other views
                        // are left as they were.
                        CommonUtils.setWidgetLoading(ProvinceDailyStatWidgetService.this, R.layout.widget_province_daily_stat, new int[]{appWidgetId}, false);
                        workFinished++;
                        if (workFinished == appWidgetIds.length) {
                            jobFinished(parameters, false);
                        }
                    }
                });
            }
        }

        /**
         * Applies one text colour to every text view and tints the refresh icon. The location icon
         * beside the name depends on that colour: a black icon for #000000, the plain icon for
         * #FFFFFF, and the dark-mode icon for anything else, such as #F5F5F5.
         */
        private void updateWidgetText(RemoteViews views, String hexColor) {
            views.setTextColor(R.id.text_province_daily_stat_widget_name, Color.parseColor(hexColor));
            views.setTextColor(R.id.text_province_daily_stat_widget_positive_case, Color.parseColor(hexColor));
            views.setTextColor(R.id.text_province_daily_stat_widget_increase, Color.parseColor(hexColor));
            views.setTextColor(R.id.text_province_daily_stat_widget_total, Color.parseColor(hexColor));
            views.setTextColor(R.id.text_widget_last_update, Color.parseColor(hexColor));

            views.setTextColor(R.id.text_province_daily_stat_widget_zone_title_high_risk, Color.parseColor(hexColor));
            views.setTextColor(R.id.text_province_daily_stat_widget_zone_title_medium_risk, Color.parseColor(hexColor));
            views.setTextColor(R.id.text_province_daily_stat_widget_zone_title_low_risk, Color.parseColor(hexColor));
            views.setTextColor(R.id.text_province_daily_stat_widget_zone_title_no_risk, Color.parseColor(hexColor));

            views.setTextColor(R.id.text_province_daily_stat_widget_zone_high_risk, Color.parseColor(hexColor));
            views.setTextColor(R.id.text_province_daily_stat_widget_zone_medium_risk, Color.parseColor(hexColor));
            views.setTextColor(R.id.text_province_daily_stat_widget_zone_low_risk, Color.parseColor(hexColor));
            views.setTextColor(R.id.text_province_daily_stat_widget_zone_no_risk, Color.parseColor(hexColor));

            views.setInt(R.id.image_widget_refresh,
                    "setColorFilter", Color.parseColor(hexColor));

            if (hexColor.equalsIgnoreCase("#000000")) {
                views.setTextViewCompoundDrawables(R.id.text_province_daily_stat_widget_name,
                        R.drawable.icon_location_black_simple, 0, 0, 0);
            } else if (hexColor.equalsIgnoreCase("#FFFFFF")) {
                views.setTextViewCompoundDrawables(R.id.text_province_daily_stat_widget_name,
                        R.drawable.icon_location, 0, 0, 0);
            } else {
                views.setTextViewCompoundDrawables(R.id.text_province_daily_stat_widget_name,
                        R.drawable.icon_location_dark_mode, 0, 0, 0);
            }
        }

        @Override
        public boolean onStartJob(JobParameters jobParameters) {
            // The provider component is set before the base start-up runs. getCurrentLocation then
            // starts the asynchronous work, and the base result is returned unchanged.
            widget = new ComponentName(this, ProvinceDailyStatWidget.class);
            boolean onStartJob = super.onStartJob(jobParameters);
            getCurrentLocation();
            return onStartJob;
        }
    }
}
