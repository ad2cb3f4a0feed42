package com.dorbetec.elelim;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import app.location.LocationRepository;

import com.dorbetec.elelim.api.AppApiRequestQueue;
import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.database.LocationTable;
import com.dorbetec.elelim.feature.mainwebview.MainWebViewUrlsRepository;
import com.dorbetec.elelim.feature.stayathomewidget.IxreTraWidgetRepository;
import com.dorbetec.elelim.feature.zonetransitionalert.Geofencing;
import com.dorbetec.elelim.feature.zonetransitionalert.TravelerWidgetRepository;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubserver.ExampleHostRouting;

/**
 * Shared by the Robolectric tests: every test has a fresh application, data and cache directory,
 * while the process keeps the app's singletons; the device's fix; Room and Volley waits.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Routes *.example hosts to the stand-in server and drops the process state before and after
     * each test; afterwards the routing points at the server again, if a test turned it away.
     */
    public static final class FreshProcess extends ExternalResource {
        @Override
        protected void before() {
            forgetProcessState();
            ExampleHostRouting.install();
        }

        @Override
        protected void after() {
            ExampleHostRouting.install();
            forgetProcessState();
        }
    }

    /**
     * Drops what the process keeps across tests, which would otherwise carry one test's application
     * and data into the next: the app's singletons (the database closed), the AndroidViewModel
     * factory (it keeps the first application it was given) and FileProvider's roots.
     */
    public static void forgetProcessState() {
        try {
            for (Class<?> type : new Class<?>[]{AppDatabase.class, AppApiRequestQueue.class,
                    LocationRepository.class, IxreTraWidgetRepository.class, TravelerWidgetRepository.class,
                    Geofencing.class, MainWebViewUrlsRepository.class, ViewModelProvider.AndroidViewModelFactory.class}) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        if (field.get(null) instanceof AppDatabase) ((AppDatabase) field.get(null)).close();
                        field.set(null, null);
                    }
                }
            }
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Grants the foreground location permissions and the ones given. */
    public static Application grantLocation(String... alsoGranted) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).grantPermissions(alsoGranted);
        return app;
    }

    /** Makes this the device's last fix (what the fused location stand-in reports). */
    public static void simulateFix(Context context, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Requests to *.example hosts fail (nothing answers on port 1) until the routing is installed again. */
    public static void makeServerUnreachable() {
        System.setProperty("stubserver.port", "1");
    }

    /** A row of the location table, as the location jobs store it. */
    public static LocationTable locationRow(int key, String type, String name, String zone, boolean bookmarked) {
        LocationTable location = new LocationTable();
        location.getIdColumn().setKeyIndexColumn(key);
        location.getIdColumn().setTypeColumn(type);
        location.setNameColumn(name);
        location.setZoneColumn(zone);
        location.setBookmarkedColumn(bookmarked);
        return location;
    }

    /** Picks the suggestion at this position, as a tap on the field's drop-down does. */
    public static void chooseSuggestion(AutoCompleteTextView field, int position) {
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, position, position);
    }

    /**
     * Idles the main looper, where Volley and Room's LiveData deliver, until the condition holds,
     * for up to ten seconds.
     */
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

    /** Room refuses the main (test) thread: DAO calls run on another one, as the app's own do. */
    public static <T> T onWorker(Callable<T> task) {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(task).get();
        } catch (ExecutionException e) {
            throw new AssertionError(e.getCause());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            worker.shutdown();
        }
    }

    public static void onWorker(Runnable task) {
        onWorker(Executors.callable(task));
    }
}
