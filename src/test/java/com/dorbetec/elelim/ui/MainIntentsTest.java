/*
 * Relaunches MainActivity with a different intent each time through MainScreenTestBase.launch,
 * then waits for the tab URL that the intent selects. FCM notification intents choose their tab by
 * the "click_action" extra, and widget intents open HealthService with or without a pinned
 * location. Click action "10" also starts NewsDetailActivity with the message's "news_url". The
 * second test reads the "FCMTopic" and "FCMToken" log tags, then feeds failed tasks to the
 * listener singletons and checks the failure messages they log.
 */
package com.dorbetec.elelim.ui;

import static com.dorbetec.elelim.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.listeners.FcmTokenListener;
import app.listeners.TopicSubscribeListener;

import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;

/** Jobs 6 and 7: opening from a notification, an FCM click action or a widget; the FCM listeners. */
@RunWith(RobolectricTestRunner.class)
public class MainIntentsTest extends MainScreenTestBase {

    @Test
    public void notificationFcmAndWidgetIntentsOpenTheirTab() {
        launch(new Intent("elelim.onclick.notification"));
        awaitUrl(HOME);
        launch(fcm("6"));
        // Click action "6" opens HealthService with "&tab=1&typeFilter=pcr" appended, and "13"
        // opens the vaccine tab.
        awaitUrl(HEALTH + "&tab=1&typeFilter=pcr");
        launch(fcm("13"));
        awaitUrl(VACCINE);
        // An FCM message without a click action opens Home.
        launch(new Intent("elelim.onclick.fcm_notification").putExtra("news_url", "x"));
        awaitUrl(HOME);
        launch(fcm("10").putExtra("news_url", "https://www.vendor.example/en/news_detail/5"));
        awaitUrl(NEWS);
        // The URL passes through unchanged as the "news_detail_url" extra of the started detail
        // screen.
        Intent detail = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://www.vendor.example/en/news_detail/5", detail.getStringExtra("news_detail_url"));

        launch(new Intent("elelim.onclick.widget_pinned2")
                .putExtra("pinned_type", "kota").putExtra("pinned_name", "Bandung").putExtra("pinned_key", 3273));
        awaitUrl(HEALTH + "&type=kota&key=3273&name=Bandung");
        launch(new Intent("elelim.onclick.widget"));
        awaitUrl(HEALTH);
        // Neither widget intent starts another activity; they only change the loaded URL.
        assertNull(nextStarted());
    }

    @Test
    public void fcmTopicAndTokenAreLogged() {
        launch(new Intent());
        // Topic and token results are logged independently, so the test waits until both tags have
        // at least one entry.
        await(() -> !ShadowLog.getLogsForTag("FCMToken").isEmpty() && !ShadowLog.getLogsForTag("FCMTopic").isEmpty());
        assertEquals("---MainActivity::Success to subscribe topic: default", last("FCMTopic").msg);
        // The token is expected to be 36 characters of lowercase hex digits and dashes.
        assertTrue(last("FCMToken").msg.matches("---MainActivity::Token: [0-9a-f-]{36}"));

        IOException offline = new IOException("offline");
        // Tasks.forException gives an already failed task, so onComplete takes its failure branch
        // at once.
        TopicSubscribeListener.INSTANCE.onComplete(Tasks.forException(offline));
        assertEquals("---MainActivity::Failed to subscribe topic: default", last("FCMTopic").msg);
        FcmTokenListener.INSTANCE.onComplete(Tasks.forException(offline));
        assertEquals("---MainActivity::Fetching FCM registration token failed", last("FCMToken").msg);
        // The log entry carries the same exception object that the failed task was built with.
        assertEquals(offline, last("FCMToken").throwable);
    }

    private static Intent fcm(String clickAction) {
        return new Intent("elelim.onclick.fcm_notification").putExtra("click_action", clickAction);
    }

    /**
     * This throws when the tag has no entries, which is why the first reads come after the await.
     */
    private static ShadowLog.LogItem last(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1);
    }
}
