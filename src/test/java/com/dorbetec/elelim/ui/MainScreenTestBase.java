/*
 * Shared setup for MainActivity tests: a FreshProcess rule, English stored in the default
 * preferences before each test, and helpers to launch the activity, take started intents and wait
 * for the WebView's last loaded URL. launch keeps at most one live controller, tearing the
 * previous one down first. It also refreshes the activity and webView fields that the other
 * helpers read, so it must run before nextStarted, loadedUrl or awaitUrl.
 */
package com.dorbetec.elelim.ui;

import static com.dorbetec.elelim.AppTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import com.dorbetec.elelim.AppTestSupport;
import com.dorbetec.elelim.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * MainActivity as the app runs it, against the stand-in server; the English tab URLs of
 * stubs/server/backend.json.
 */
public abstract class MainScreenTestBase {
    /**
     * These are the English tab URLs, matching the "en" language that speakEnglish stores before
     * every test.
     */
    static final String HOME = "https://www.vendor.example/en/dashboard";
    static final String HEALTH = "https://www.vendor.example/en/health-service?src=app";
    static final String NEWS = "https://www.vendor.example/en/news";
    static final String VACCINE = "https://www.vendor.example/en/vaccineInfo";

    @Rule
    public final AppTestSupport.FreshProcess freshProcess = new AppTestSupport.FreshProcess();

    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    WebView webView;

    @Before
    public void speakEnglish() {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the language is stored before any launch reads it; a
        // test may overwrite it before launching.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language_setting", "en").commit();
    }

    @After
    public void destroyMainActivity() {
        if (controller != null) {
            // The controller is taken through pause, stop and destroy in lifecycle order, so no
            // activity outlives the test.
            controller.pause().stop().destroy();
        }
    }

    /** Starts MainActivity with the intent (action, extras) the caller gives it. */
    MainActivity launch(Intent intent) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // setClass replaces any component on the intent but keeps its action and extras; setup
        // runs the activity through to resumed.
        controller = Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.web_view);
        return activity;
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
        // The match is exact, so a URL with extra query parameters never satisfies it.
        await(() -> url.equals(loadedUrl()));
    }
}
