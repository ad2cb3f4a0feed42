package app.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import app.location.LocationRepository;

import com.dorbetec.elelim.api.AppApiRequestQueue;
import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.feature.stayathomewidget.IxreTraWidgetRepository;
import com.dorbetec.elelim.feature.zonetransitionalert.Geofencing;
import com.dorbetec.elelim.feature.zonetransitionalert.TravelerWidgetRepository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/** Test helpers for the widget jobs: partial widget updates, scheduled jobs, async deliveries. */
public final class WidgetTestSupport {

    private WidgetTestSupport() {
    }

    /**
     * Robolectric's AppWidgetManager drops partial updates; a launcher applies them to the view it
     * shows, which is what this does (the widget must exist: ShadowAppWidgetManager.createWidget).
     */
    @Implements(AppWidgetManager.class)
    public static class ShadowPartialUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            for (int id : appWidgetIds) {
                updateAppWidget(id, views);
            }
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Drops the app's process-wide instances (database, repositories, request queue, geofencing),
     * which would otherwise carry one test's application and data into the next.
     */
    public static void resetSingletons() {
        try {
            for (Class<?> type : new Class<?>[]{AppDatabase.class, AppApiRequestQueue.class,
                    LocationRepository.class, IxreTraWidgetRepository.class,
                    TravelerWidgetRepository.class, Geofencing.class}) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        if (field.get(null) instanceof AppDatabase) ((AppDatabase) field.get(null)).close();
                        field.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public static Application grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        return app;
    }

    /** Idles the main looper (Volley and LiveData deliver there) until done, for up to 10 s. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the pending job with this id, as the system would, until it calls jobFinished. */
    public static <T extends JobService> T runJob(Class<T> service, int jobId) {
        ShadowLooper.idleMainLooper();
        JobInfo info = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class)
                .getPendingJob(jobId);
        assertTrue("job " + jobId + " of " + service.getSimpleName(),
                info != null && info.getService().getClassName().equals(service.getName()));
        T job = Robolectric.setupService(service);
        job.onStartJob(new JobParameters(null, null, jobId, info.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        await(() -> shadowOf(job).getIsJobFinished());
        return job;
    }
}
