/*
 * Robolectric tests for the news info, widget info and news detail screens. The detail screen is
 * built from an intent carrying a page URL and two boolean extras, one for the subtitle and one
 * for the share item. detailController fires the page-finished callback by hand so the screen
 * behaves as if loaded. Share work completes later, so those tests poll with await until a chooser
 * intent or dialog appears. The failure tests make the server unreachable before the share click,
 * and one of them restores routing before pressing retry.
 */
package com.dorbetec.elelim.ui;

import static com.dorbetec.elelim.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.dorbetec.elelim.AppTestSupport;
import com.dorbetec.elelim.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import stubserver.ExampleHostRouting;

/** Jobs 12-14: the news info, news detail (with sharing) and widget info screens. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
    /**
     * Every detail test opens this page, and the assertions compare the loaded URL and the
     * subtitle against it.
     */
    private static final String VACCINE_PAGE = "https://www.vendor.example/en/vaccineInfo/42/detail";

    /**
     * As a JUnit rule, FreshProcess wraps every test method in this class.
     */
    @Rule
    public final AppTestSupport.FreshProcess freshProcess = new AppTestSupport.FreshProcess();

    /**
     * Shorthand for tests that need the screen but not its lifecycle controller.
     */
    private static NewsDetailActivity openDetail(String url, boolean subtitle, boolean share) {
        return detailController(url, subtitle, share).get();
    }

    /**
     * Returns the controller so a test can destroy the screen mid-share. The extra keys match
     * those checked on the info screen's intents in the first test.
     */
    private static ActivityController<NewsDetailActivity> detailController(String url, boolean subtitle, boolean share) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("news_detail_url", url)
                .putExtra("news_detail_subtitle", subtitle)
                .putExtra("news_detail_share", share);
        // setup() takes the activity through create, start and resume, so the toolbar and options
        // menu exist before any assertion.
        ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        // the page finishes loading (Robolectric's WebView loads nothing by itself)
        WebView page = controller.get().findViewById(R.id.web_view);
        // The callback gets the same URL that was requested; without this call, anything the
        // screen does when a load finishes never runs in these tests.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        return controller;
    }

    @Test
    public void newsInfoLinksOpenTheirPublisherPagesInNewsDetail() {
        NewsInfoActivity activity = Robolectric.setupActivity(NewsInfoActivity.class);
        assertEquals(activity.getString(R.string.title_activity_news_info),
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());

        activity.findViewById(R.id.tv_publisher_title).performClick();
        // getNextStartedActivity removes the intent it returns, so the second click's intent is
        // the next one read.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("https://m.kumparan.com", home.getStringExtra("news_detail_url"));
        // The default is true, so reading false proves the extra was set to false rather than left
        // out.
        assertFalse(home.getBooleanExtra("news_detail_subtitle", true));

        activity.findViewById(R.id.tv_publisher_contact).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("https://m.kumparan.com/kumparannews/organisation-info",
                contact.getStringExtra("news_detail_url"));
    }

    @Test
    public void widgetInfoOpensWithItsTitle() {
        WidgetInfoActivity activity = Robolectric.setupActivity(WidgetInfoActivity.class);
        assertEquals(activity.getString(R.string.menu_widget_info),
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void newsDetailShowsThePageWithTheSubtitleOnlyWhenAsked() {
        NewsDetailActivity withSubtitle = openDetail(VACCINE_PAGE, true, false);
        WebView page = withSubtitle.findViewById(R.id.web_view);
        // The shadow records the URL passed to loadUrl, since nothing is really fetched.
        assertEquals(VACCINE_PAGE, shadowOf(page).getLastLoadedUrl());
        Toolbar toolbar = withSubtitle.findViewById(R.id.toolbar);
        assertEquals(page.getTitle(), toolbar.getTitle());
        assertEquals(VACCINE_PAGE, toolbar.getSubtitle());
        // without the share extra there is no share item
        assertNull(shadowOf(withSubtitle).getOptionsMenu().findItem(R.id.menu_item_share));

        // The flags are swapped here, subtitle off and share on, so the only difference on the
        // same page is the missing subtitle.
        NewsDetailActivity withoutSubtitle = openDetail(VACCINE_PAGE, false, true);
        assertNull(((Toolbar) withoutSubtitle.findViewById(R.id.toolbar)).getSubtitle());
    }

    @Test
    public void sharingAVaccineItemComposesShareJpgAndOpensTheChooser() {
        NewsDetailActivity activity = openDetail(VACCINE_PAGE, false, true);
        shadowOf(activity).clickMenuItem(R.id.menu_item_share);

        // The chooser starts only after the share work completes, so the test polls rather than
        // reading at once.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("*Second dose schedule*" + activity.getString(R.string.share_text_template),
                send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content Uri under the app's provider authority, not as a file
        // path.
        assertEquals("com.dorbetec.elelim.provider", stream.getAuthority());

        assertEquals("share.jpg", stream.getLastPathSegment());
        // A non-empty file in the cache directory shows the image was actually written, not just
        // named.
        assertTrue(new File(activity.getCacheDir(), "share.jpg").length() > 0);
    }

    @Test
    public void aFailedDownloadShowsItsDialogAndRetrySharesOnceTheNetworkIsBack() {
        NewsDetailActivity activity = openDetail(VACCINE_PAGE, false, true);
        // Cut off before the click, so the download behind the share fails.
        AppTestSupport.makeServerUnreachable();
        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Routing comes back before retry is pressed, so the second download can succeed.
        ExampleHostRouting.install();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.share_download_failed),
                shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // A wrapped intent in the started chooser shows the retry went through the whole share
        // path.
        assertNotNull(shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void aShareThatFailsAfterTheScreenIsGoneShowsNoDialog() throws InterruptedException {
        ActivityController<NewsDetailActivity> controller = detailController(VACCINE_PAGE, false, true);
        NewsDetailActivity activity = controller.get();
        AppTestSupport.makeServerUnreachable();
        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        // The screen is destroyed before the failed request's callback can reach the main thread.
        controller.destroy();
        // the failed request has long been answered (a refused connection fails at once)
        for (int i = 0; i < 100; i++) {
            // 100 rounds of 10 ms, about one second in total, each followed by draining the main
            // looper so any posted dialog would be shown.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // No dialog means the late failure was dropped because its screen was gone.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
