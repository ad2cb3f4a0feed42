package app.widget;

import static com.dorbetec.elelim.AppTestSupport.await;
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

import com.dorbetec.elelim.AppTestSupport;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The widget jobs as a launcher and the system run them: partial widget updates applied, the
 * location permissions granted, scheduled jobs run; a fresh process and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTestBase.ShadowPartialUpdates.class)
public abstract class WidgetTestBase {

    @Rule
    public final AppTestSupport.FreshProcess freshProcess = new AppTestSupport.FreshProcess();

    protected final Application app = AppTestSupport.grantLocation(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

    /**
     * Robolectric's AppWidgetManager drops partial updates; a launcher applies them to the view it
     * shows, which is what this does (the widget must exist: ShadowAppWidgetManager.createWidget).
     * Robolectric keeps the placed widgets per manager, and a context in the stored language has
     * a manager of its own, so the updates go to the application's manager.
     */
    @Implements(AppWidgetManager.class)
    public static class ShadowPartialUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            for (int id : appWidgetIds) {
                partiallyUpdateAppWidget(id, views);
            }
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()).updateAppWidget(appWidgetId, views);
        }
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
