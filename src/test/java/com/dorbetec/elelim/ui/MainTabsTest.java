/*
 * Drives MainActivity's bottom tabs and the WebView clients it installs. Tab clicks are followed
 * by awaitUrl, which waits for the matching URL. Page events, link clicks and geolocation prompts
 * are simulated by calling the WebViewClient and WebChromeClient taken from the WebView's shadow.
 * follow hands a link to shouldOverrideUrlLoading, requires it to be consumed and returns any
 * activity that was started. Each routing case is therefore judged either by the tab that loads
 * afterwards or by the returned intent. request builds a minimal WebResourceRequest, which
 * FeedbackAboutTest also uses.
 */
package com.dorbetec.elelim.ui;

import static com.dorbetec.elelim.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.dorbetec.elelim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Jobs 2 to 4: the bottom tabs, the routing of links inside the page, the geolocation prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends MainScreenTestBase {
    /**
     * A host-lookup failure used both for a failing sub-resource and for a failing main frame.
     */
    private static final WebResourceError OFFLINE = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };

    @Test
    public void eachTabLoadsItsUrlAndIsTinted() {
        launch(new Intent());
        awaitUrl(HOME);
        TextView home = activity.findViewById(R.id.text_menu_dashboard);
        // The active tab's text uses the primary colour; after another tab is chosen, Home turns
        // black.
        assertEquals(activity.getColor(R.color.primary), home.getCurrentTextColor());

        activity.findViewById(R.id.text_menu_health_service).performClick();
        awaitUrl(HEALTH);
        assertEquals(activity.getColor(R.color.black), home.getCurrentTextColor());
        activity.findViewById(R.id.text_menu_well_being).performClick();
        awaitUrl(NEWS);
        activity.findViewById(R.id.tv_menu_vaccine).performClick();
        awaitUrl(VACCINE);
    }

    @Test
    public void withoutAUrlTheErrorReplacesThePage() {
        // The stand-in serves no URLs for this language, and nothing is stored yet.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language_setting", "fr").commit();
        launch(new Intent());
        // The test first waits until ErrorListener logs a message mentioning fetchWebViewUrls,
        // that is, until the URL fetch has failed.
        await(() -> ShadowLog.getLogsForTag("ErrorListener").stream().anyMatch(log -> log.msg.contains("fetchWebViewUrls")));
        View error = activity.findViewById(R.id.text_error);
        await(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // A null last URL means the WebView was never asked to load anything.
        assertNull(loadedUrl());
    }

    @Test
    public void aPageThatFailsToLoadIsReplacedByTheError() {
        launch(new Intent());
        awaitUrl(HOME);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View loading = activity.findViewById(R.id.layout_loading);
        // The loading layout is shown on page start and hidden again on page finish.
        client.onPageStarted(webView, HOME, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        client.onPageFinished(webView, HOME);
        assertEquals(View.GONE, loading.getVisibility());

        // An error for a request that is not the main frame, such as an image, leaves the page
        // visible.
        client.onReceivedError(webView, request(HOME + "/logo.png", false), OFFLINE);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // Only a main-frame error hides the WebView, shows the error view and clears the loading
        // layout.
        client.onReceivedError(webView, request(HOME, true), OFFLINE);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_error).getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        // The next page, a retry, shows the WebView again.
        client.onPageStarted(webView, HOME, null);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.text_error).getVisibility());
    }

    @Test
    public void linksInsideThePageAreRouted() {
        launch(new Intent());
        awaitUrl(HOME);
        // Home: vaccine detail, vaccine list, news list, news detail, health service, the rest
        Intent detail = follow("https://www.vendor.example/en/vaccineInfo/42/detail");
        // A vaccine detail link from Home opens NewsDetailActivity with no subtitle and with
        // sharing on.
        assertDetail(detail, "https://www.vendor.example/en/vaccineInfo/42/detail", false, true);
        // The vaccine list link starts no activity; it switches to the vaccine tab, which is why
        // the URL is awaited next.
        assertNull(follow("https://www.vendor.example/en/vaccineInfo"));
        awaitUrl(VACCINE);
        // The VaccineNews tab opens every link as a detail, sharing only the "detail" ones.
        assertDetail(follow("https://www.vendor.example/en/vaccineInfo/7/detail"),
                "https://www.vendor.example/en/vaccineInfo/7/detail", false, true);
        // A vaccine link without "detail" still opens as a detail screen, but with a subtitle and
        // without sharing.
        assertDetail(follow("https://www.vendor.example/en/vaccineInfo/page/2"),
                "https://www.vendor.example/en/vaccineInfo/page/2", true, false);

        activity.findViewById(R.id.text_menu_dashboard).performClick();
        awaitUrl(HOME);
        // An advertiser link from Home switches to the News tab instead of starting an activity.
        assertNull(follow("https://www.vendor.example/en/advertiser/kumparan"));
        awaitUrl(NEWS);
        // The News tab opens every link, even a health service one, as a news detail.
        assertDetail(follow("https://www.vendor.example/en/healthService"), "https://www.vendor.example/en/healthService", true, false);

        activity.findViewById(R.id.text_menu_dashboard).performClick();
        awaitUrl(HOME);
        assertDetail(follow("https://www.vendor.example/en/news_detail/9"), "https://www.vendor.example/en/news_detail/9", true, false);
        // A health service link from Home switches to the HealthService tab.
        assertNull(follow("https://www.vendor.example/en/healthService"));
        awaitUrl(HEALTH);
        // On HealthService its own links, like any other, go to another app.
        Intent view = follow("https://www.vendor.example/en/healthService/map");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.vendor.example/en/healthService/map", view.getDataString());
        // A link that no installed app handles leaves the page as it is.
        shadowOf(app).checkActivities(true);
        assertNull(follow("whatsapp://send?text=hi"));
    }

    @Test
    public void geolocationIsGrantedOnlyToTheTabsOwnOrigin() {
        launch(new Intent());
        awaitUrl(HOME);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        Map<String, Boolean> answers = new LinkedHashMap<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> {
            answers.put(origin, allow);
            // No answer may be retained, so every origin is asked again on its next prompt.
            assertFalse(retain);
        };
        // Only an exact match of scheme, host and default port is allowed: the http form, port
        // 8443, another host and the empty origin are each refused.
        for (String origin : new String[]{"https://www.vendor.example",
                "http://www.vendor.example", "https://www.vendor.example:8443", "https://api.example", ""}) {
            chrome.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        // LinkedHashMap keeps the prompt order, so the string comparison checks each answer in
        // turn.
        assertEquals("{https://www.vendor.example=true, http://www.vendor.example=false, "
                + "https://www.vendor.example:8443=false, https://api.example=false, =false}", answers.toString());
    }

    /** Hands a link to the page's client; returns the activity it started, if any. */
    private Intent follow(String url) {
        // Every link in these tests must be consumed by the client, whether it routes the link to
        // a tab, to an activity or nowhere.
        assertEquals(true, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(url, true)));
        return nextStarted();
    }

    private static void assertDetail(Intent intent, String url, boolean subtitle, boolean share) {
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("news_detail_url"));
        // The defaults match the no-subtitle-flag case, subtitle true and share false, so a
        // missing extra reads the same as one set to those values.
        assertEquals(subtitle, intent.getBooleanExtra("news_detail_subtitle", true));
        assertEquals(share, intent.getBooleanExtra("news_detail_share", false));
    }

    /**
     * Only the URL and the main-frame flag vary; each request is a GET that is not a redirect, has
     * a gesture and carries no headers.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }
}
