/*
 * Calls LocationApi, FeedBackUrlsApi and ProvinceApi against the local server routed by
 * ExampleHostRouting, and checks the parsed results. Each request reports through keep or through
 * the error listener, which fill answer or failure. awaitDelivery idles the main looper until one
 * of them is set; the test then checks which one was filled and what it holds.
 */
package com.dorbetec.elelim.api;

import static com.dorbetec.elelim.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.ExampleHostRouting;

/** The api classes against the stand-in backend (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Object, so that one field can hold the LocationResponse and the JSONObject answers alike.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final AtomicReference<VolleyError> failure = new AtomicReference<>();
    /**
     * Calls super first so the ErrorListener's own handling still runs, and then records the error
     * for the assertions.
     */
    private final ErrorListener errorListener = new ErrorListener("test") {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            failure.set(error);
        }
    };

    @Before
    public void routeToStandInServer() {
        ExampleHostRouting.install();
    }

    /** Volley answers on its own threads and delivers on the main looper: idle it until then. */
    private void awaitDelivery() {
        // The wait ends on either outcome, so a request that fails does not wait out the full
        // timeout.
        await(() -> answer.get() != null || failure.get() != null);
    }

    private <T> void keep(T response) {
        // Fails the test if an answer arrives on any thread other than the main looper's.
        assertTrue(Looper.getMainLooper().isCurrentThread());
        answer.set(response);
    }

    @Test
    public void zoneOfAPointIsParsedAndDeliveredOnTheMainThread() throws Exception {
        // the fallback point of LocationActivity, in Jakarta
        new LocationApi(context).fetchZoneData(-6.171464381935558, 106.81808022711239,
                this::keep, errorListener);
        awaitDelivery();

        // Checked before the cast, so a failed request shows up as a failure rather than as a
        // ClassCastException or NullPointerException.
        assertNull(failure.get());
        LocationResponse.Location location = ((LocationResponse) answer.get()).getLocationList().get(0);
        assertEquals(3171, location.getKey());
        assertEquals("kecamatan", location.getType());
        assertEquals("Gambir", location.getName());
        assertEquals("Jakarta Pusat", location.getCity());
        assertEquals("DKI Jakarta", location.getProvince());
        assertEquals("RESIKO TINGGI", location.getZone());
    }

    @Test
    public void jsonObjectAnswerIsDelivered() throws Exception {
        new FeedBackUrlsApi(context).fetchFeedbackFormUrls(this::keep, errorListener);
        awaitDelivery();

        JSONObject data = ((JSONObject) answer.get()).getJSONObject("data");
        assertEquals("https://forms.vendor.example/app-performance", data.getString("app_performance"));
        assertEquals("https://forms.vendor.example/new-features", data.getString("new_features"));
    }

    @Test
    public void unknownProvinceKeyReachesTheErrorListener() throws Exception {
        new ProvinceApi(context).fetchProvinceDataByKey(99, this::keep, errorListener);
        awaitDelivery();

        assertNull(answer.get());
        // networkResponse is present because the server did answer; key 99 gets a 404, which
        // Volley routes to the error listener.
        assertEquals(404, failure.get().networkResponse.statusCode);
    }
}
