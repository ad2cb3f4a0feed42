package com.dorbetec.elelim.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import app.location.LocationRepository;

import com.dorbetec.elelim.R;
import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.feature.mainwebview.MainWebViewUrlsRepository;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubserver.ExampleHostRouting;

/**
 * MainActivity as the app runs it, against the stand-in server; the English tab URLs of
 * stubs/server/backend.json. The process-wide database, repositories and view model factory are
 * dropped after each test, since every test has a fresh application and data directory.
 */
public abstract class MainScreenTestBase {
    static final String HOME = "https://www.vendor.example/en/dashboard";
    static final String HEALTH = "https://www.vendor.example/en/health-service?src=app";
    static final String NEWS = "https://www.vendor.example/en/news";
    static final String VACCINE = "https://www.vendor.example/en/vaccineInfo";

    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    WebView webView;

    @Before
    public void routeToStandInServer() {
        app = RuntimeEnvironment.getApplication();
        ExampleHostRouting.install();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language_setting", "en").commit();
    }

    @After
    public void dropSingletons() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Field db = AppDatabase.class.getDeclaredField("INSTANCE");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((AppDatabase) db.get(null)).close();
            db.set(null, null);
        }
        Field urls = MainWebViewUrlsRepository.class.getDeclaredField("instance");
        urls.setAccessible(true);
        urls.set(null, null);
        LocationRepository.instance = null;
        // The view models' factory keeps the first test's application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /** Starts MainActivity with the intent (action, extras) the caller gives it. */
    MainActivity launch(Intent intent) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.web_view);
        return activity;
    }

    /**
     * Idles the main looper, where Volley and Room's LiveData deliver, until the condition holds
     * (or ten seconds pass: the caller's assertion then fails).
     */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity MainActivity started, past the permission requests of its onCreate. */
    Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    String loadedUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    void awaitUrl(String url) {
        await(() -> url.equals(loadedUrl()));
        assertEquals(url, loadedUrl());
    }

    /** Runs a DAO call off the main thread, where Room allows it. */
    static void onWorker(Runnable task) throws Exception {
        Executors.newSingleThreadExecutor().submit(task).get();
    }
}
