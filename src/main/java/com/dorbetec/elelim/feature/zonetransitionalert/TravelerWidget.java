/*
 * Home-screen widget provider that hands its updates to LocationJobService. Each onUpdate
 * schedules that job with the widget ids. The refresh button set up by LocationJobService
 * broadcasts ACTION_APPWIDGET_UPDATE back here, and AppWidgetProvider routes it to onUpdate again.
 * Deleting widgets removes their stored settings; the other callbacks only log.
 */
package com.dorbetec.elelim.feature.zonetransitionalert;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import ly.count.android.sdk.Countly;

public class TravelerWidget extends AppWidgetProvider {

  private static final String LOG_TAG = TravelerWidget.class.getSimpleName();

  @Override
  public void onAppWidgetOptionsChanged(Context context,
                                        AppWidgetManager appWidgetManager,
                                        int appWidgetId,
                                        Bundle newOptions) {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    Log.i(LOG_TAG, "---##onAppWidgetOptionsChanged: Traveler Widget##---");
  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    // Drops the saved per-widget settings that LocationJobService reads to colour each widget, so
    // none stay behind for removed ids.
    TravelerWidgetRepository travelerWidgetRepository = new TravelerWidgetRepository(context);
    travelerWidgetRepository.deleteWidgetData(appWidgetIds);
    super.onDeleted(context, appWidgetIds);
    Log.i(LOG_TAG, "---##onDeleted: Traveler Widget##---");
    Countly.sharedInstance().events().recordEvent("MyLocationWidget.DELETED", 1);
  }

  @Override
  public void onDisabled(Context context) {
    super.onDisabled(context);
    Log.i(LOG_TAG, "---##onDisabled: Traveler Widget##---");
  }

  @Override
  public void onEnabled(Context context) {
    super.onEnabled(context);
    Log.i(LOG_TAG, "---##onEnabled: Traveler Widget##---");
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The superclass dispatches the standard widget broadcasts, including the refresh button's
    // update action, to the callbacks in this class.
    super.onReceive(context, intent);
    Log.d(LOG_TAG, "---##onReceive: Traveler Widget: " + intent.getAction());
  }

  @Override
  public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
    super.onRestored(context, oldWidgetIds, newWidgetIds);
    Log.i(LOG_TAG, "---##onRestored: Traveler Widget##---");
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    Log.i(LOG_TAG, "---##onUpdate: Traveler Widget##---");
    Countly.sharedInstance().events().recordEvent("MyLocationWidget", 1);

    JobScheduler jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    ComponentName componentName = new ComponentName(context, LocationJobService.class);
    PersistableBundle pBundle = new PersistableBundle();
    // No notification flag is added, so LocationJobService reads false and a refresh started here
    // never posts a notification.
    pBundle.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
    // GeofenceBroadcastReceiver uses the same job id 1, so whichever is scheduled last replaces a
    // pending job.
    JobInfo jobInfo = new JobInfo.Builder(1, componentName)
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        .setExtras(pBundle)
        .build();
    jobScheduler.schedule(jobInfo);
  }
}
