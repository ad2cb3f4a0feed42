package com.dorbetec.elelim.widget;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import app.BaseActivity;

/**
 * Base of the widget refresh jobs. A subclass sets {@link #widget} to its provider before calling
 * {@link #onStartJob(JobParameters)}, draws every id in {@link #appWidgetIds}, counts them in
 * {@link #workFinished} and calls jobFinished(parameters, false) when all are done.
 */
public abstract class WidgetService extends JobService {

    public int[] appWidgetIds;
    public int workFinished;
    public JobParameters parameters;
    public ComponentName widget;

    /**
     * Draws in the language chosen on the language screen, as the app's screens do.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(BaseActivity.withStoredLanguage(base));
    }

    /**
     * Takes the ids from the job's extras, or else all ids of {@link #widget}. Returns true: the
     * work goes on asynchronously.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        parameters = params;
        workFinished = 0;
        appWidgetIds = params.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        if (appWidgetIds == null) {
            appWidgetIds = AppWidgetManager.getInstance(this).getAppWidgetIds(widget);
        }
        return true;
    }

    /**
     * The job is not retried when the system stops it.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
