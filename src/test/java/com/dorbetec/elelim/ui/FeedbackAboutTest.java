/*
 * Drives FeedbackActivity and AboutUsActivity under Robolectric, with the FreshProcess rule
 * applied to every test. The form URLs and documents arrive asynchronously, so each test waits
 * with await for a visible effect before asserting: the loading layout going GONE, or the content
 * text starting with a document heading. The tests take the WebViewClient from the WebView's
 * shadow and call onPageStarted and onReceivedError themselves to simulate a page starting or
 * failing. They then check view visibilities and the toolbar title. Back steps from an open page
 * to the option list and the activity stays open, except when AboutUsActivity was opened with the
 * "agreement" extra.
 */
package com.dorbetec.elelim.ui;

import static com.dorbetec.elelim.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.dorbetec.elelim.AppTestSupport;
import com.dorbetec.elelim.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 10 and 11: the feedback forms and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest {
    /**
     * The URL that the privacy row is expected to load, and also the one passed to onPageStarted
     * to simulate that page starting.
     */
    private static final String PRIVACY = "https://www.vendor.example/id/info/privacy";

    @Rule
    public final AppTestSupport.FreshProcess freshProcess = new AppTestSupport.FreshProcess();

    /**
     * Every title asserted in this class is read from the R.id.toolbar Toolbar.
     */
    private static CharSequence title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Text of R.id.text_content, polled by await until a fetched document has been placed there.
     */
    private static String content(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_content)).getText().toString();
    }

    @Test
    public void feedbackOpensEachFetchedFormAndAFormThatFailsShowsTheError() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // The options title is made of two strings joined by a space; it is kept so it can be
        // compared again after Back.
        String options = activity.getString(R.string.give) + " " + activity.getString(R.string.menu_feedback);
        assertEquals(options, title(activity));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The form URLs are fetched in the background; once the loading layout is GONE, the
        // performance form URL has been saved under "app_performance".
        await(() -> visibility(activity, R.id.layout_loading) == View.GONE);
        assertEquals("https://forms.vendor.example/app-performance", prefs.getString("app_performance", ""));

        WebView form = activity.findViewById(R.id.web_view);
        // The client is read once and reused for both forms, since the same WebView shows each of
        // them.
        WebViewClient client = shadowOf(form).getWebViewClient();
        activity.findViewById(R.id.layout_feedback_features).performClick();
        assertEquals("https://forms.vendor.example/new-features", shadowOf(form).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.new_features), title(activity));
        // Simulating the page start is what the visibility checks depend on: the WebView is shown
        // and the option rows are hidden.
        client.onPageStarted(form, "https://forms.vendor.example/new-features", null);
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals(View.GONE, visibility(activity, R.id.layout_feedback_performance));

        // Back from the open form returns to the options, so the performance row can be clicked
        // next.
        activity.onBackPressed();
        activity.findViewById(R.id.layout_feedback_performance).performClick();
        assertEquals("https://forms.vendor.example/app-performance", shadowOf(form).getLastLoadedUrl());
        client.onPageStarted(form, "https://forms.vendor.example/app-performance", null);
        // no network: the form does not load
        client.onReceivedError(form, MainTabsTest.request("https://forms.vendor.example/app-performance", true),
                new WebResourceError() {
                    public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                    public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
                });
        // The failed request is marked as the main frame, so the error view replaces the form
        // rather than leaving it visible.
        assertEquals(View.VISIBLE, visibility(activity, R.id.text_error));
        assertEquals(View.GONE, form.getVisibility());

        // back returns to the two options
        activity.onBackPressed();
        // One Back from the error restores both option rows and the options title, and it does not
        // finish the activity.
        assertEquals(View.GONE, visibility(activity, R.id.text_error));
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_feedback_performance));
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_feedback_features));
        assertEquals(options, title(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedFormUrlRequestHidesTheLoading() {
        // The server is made unreachable before setup, so the form URL request fails; the loading
        // layout must still end up GONE with the options shown.
        AppTestSupport.makeServerUnreachable();
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        await(() -> visibility(activity, R.id.layout_loading) == View.GONE);
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_feedback_performance));
    }

    @Test
    public void aboutShowsVersionAndModelTheFetchedDocumentsThePrivacyPageAndTheNewsPolicy() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals(activity.getString(R.string.menu_about_us), title(activity));
        assertEquals("Version 1.4.1-release",
                ((TextView) activity.findViewById(R.id.text_apk_version)).getText().toString());
        // The expected text is built from Build.MODEL, whatever device model the test environment
        // reports.
        assertEquals("Phone model " + Build.MODEL,
                ((TextView) activity.findViewById(R.id.text_phone_model)).getText().toString());

        activity.findViewById(R.id.text_license).performClick();
        // The licence text is fetched asynchronously, so the test waits until the content begins
        // with its heading.
        await(() -> content(activity).startsWith("Open-source licences"));
        assertEquals(activity.getString(R.string.open_source_license), title(activity));
        assertEquals(View.GONE, visibility(activity, R.id.layout_about_us));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_about_us));
        // After Back the about list is visible again and the scrolling document view is hidden.
        assertEquals(View.GONE, visibility(activity, R.id.view_scroll_content));

        activity.findViewById(R.id.text_terms_conditions).performClick();
        await(() -> content(activity).startsWith("Terms and conditions"));
        assertEquals(View.VISIBLE, visibility(activity, R.id.view_scroll_content));
        activity.onBackPressed();

        WebView page = activity.findViewById(R.id.web_view);
        activity.findViewById(R.id.text_privacy_policy).performClick();
        assertEquals(PRIVACY, shadowOf(page).getLastLoadedUrl());
        // The page start is simulated before the title and visibility checks that follow.
        shadowOf(page).getWebViewClient().onPageStarted(page, PRIVACY, null);
        assertEquals(activity.getString(R.string.privacy_policy), title(activity));
        assertEquals(View.GONE, visibility(activity, R.id.layout_about_us));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_about_us));

        activity.findViewById(R.id.tv_news_policy).performClick();
        // The news policy row starts NewsInfoActivity rather than showing content inside this
        // screen.
        assertEquals(NewsInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fromTheAgreementTheTermsOpenAtOnceAndBackClosesTheScreen() {
        // This is the same "agreement" extra that SplashActivity's terms link sends, so the terms
        // open at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)
                .putExtra("agreement", "terms_conditions");
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        await(() -> content(activity).startsWith("Terms and conditions"));
        assertEquals(activity.getString(R.string.terms_conditions), title(activity));
        activity.onBackPressed();
        // When the screen is opened from the agreement, Back finishes the activity instead of
        // returning to the about list.
        assertTrue(activity.isFinishing());
    }
}
