/*
 * Robolectric tests of finding the current location and its zone. Two tests go through a real
 * LocationActivity subclass. With a simulated fix, the nearest location is selected in
 * LocationViewModel, remembered in preferences and written to Room. With location off, a fallback
 * point is used and the location settings are offered. One test passes FetchZoneSuccessListener an
 * empty answer directly. Two call LocationHelper.requestLocation with a recorder to check which
 * callback fires.
 */
package app.location;

import static com.dorbetec.elelim.AppTestSupport.await;
import static com.dorbetec.elelim.AppTestSupport.grantLocation;
import static com.dorbetec.elelim.AppTestSupport.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.dorbetec.elelim.AppTestSupport;
import com.dorbetec.elelim.api.LocationResponse;
import com.dorbetec.elelim.database.LocationTable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 15: the current location and its zone, through LocationActivity and LocationHelper. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobTest {

    /** A screen that needs the location, as MainActivity and the widget screens are. */
    public static class Screen extends LocationActivity {
    }

    @Rule
    public final AppTestSupport.FreshProcess freshProcess = new AppTestSupport.FreshProcess();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each recorder callback appends one line, so comparing the whole list catches both a missing
     * call and an extra one.
     */
    private final List<String> heard = new ArrayList<>();
    private final LocationListener recorder = new LocationListener() {
        @Override
        public void onLocationAvailable(Location location) {
            heard.add("available");
        }

        @Override
        public void onLocationNotAvailable(boolean requestSetting) {
            heard.add("not available, ask for settings: " + requestSetting);
        }

        @Override
        public void onLocationPermissionNotGranted() {
            heard.add("permission not granted");
        }
    };

    @Test
    public void withAFixTheZoneOfTheNearestLocationIsStoredAndSelected() {
        // Without this grant, the request stops at onLocationPermissionNotGranted, as the last
        // test shows.
        grantLocation();
        // a fix in Menteng, not at the fallback point (Gambir)
        AppTestSupport.simulateFix(app, -6.1955, 106.8315);

        // setup() runs create, start and resume before loadLocation is called.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Scoped to the screen, so this is the instance that any ViewModelProvider on that screen
        // returns.
        LocationViewModel viewModel = new ViewModelProvider(screen).get(LocationViewModel.class);
        AtomicReference<LocationBookmark> selected = new AtomicReference<>();
        // observeForever needs no lifecycle owner and sees every change, so the first non-null
        // selection ends the wait below.
        viewModel.selectedLocation.observeForever(selected::set);
        screen.loadLocation();
        // The lookup finishes asynchronously, so the test waits for the first selection instead of
        // checking right away.
        await(() -> selected.get() != null);

        LocationBookmark location = selected.get();
        assertNotNull(location);
        assertEquals("Menteng", location.name);
        assertEquals(3172, location.locationId);
        assertEquals("kecamatan", location.code);
        assertEquals("RESIKO SEDANG", location.zone);
        // LocationTableMapper.toRiskLevel maps "RESIKO SEDANG" to 3.
        assertEquals(3, location.riskLevel);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // With the default 0, a key that was never stored fails this check.
        assertEquals(3172, prefs.getInt("current_location_key", 0));
        assertEquals("kecamatan", prefs.getString("current_location_type", ""));
        // Room refuses the main thread
        LocationTable row = onWorker(() -> viewModel.repository.locationDao.selectSync(3172, "kecamatan"));
        // The row is stored unbookmarked, like every location that
        // LocationTableMapper.responseToBookmarks builds from the api.
        assertEquals("Menteng", row.getNameColumn());
        assertEquals("DKI Jakarta", row.getProvinceColumn());
        assertFalse(row.isBookmarkedColumn());
    }

    @Test
    public void aZoneAnswerWithoutAListLeavesNoCurrentLocation() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit() writes synchronously, so the stored key is in place before the listener runs.
        prefs.edit().putInt("current_location_key", 3172).commit();
        List<LocationBookmark> reported = new ArrayList<>();
        // "{}" decodes to a LocationResponse whose locationList is null.
        new FetchZoneSuccessListener(new LocationRepository(app), new LocationRepository.LocationCallback() {
            @Override
            public void onSuccess(LocationBookmark location) {
                reported.add(location);
            }

            @Override
            public void onFailed() {
            }
        }).onResponse(new Gson().fromJson("{}", LocationResponse.class));
        // The default -1 tells a stored 0 apart from a removed key, so this checks that the
        // listener writes 0 rather than removing the key.
        assertEquals(0, prefs.getInt("current_location_key", -1));
        // reported.get(0) also needs onSuccess, not onFailed, to have been called at least once.
        assertEquals(0, reported.get(0).locationId);
    }

    @Test
    public void withLocationOffTheFallbackZoneIsStoredAndTheLocationSettingsAreOffered() {
        grantLocation();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, no fix can arrive.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.loadLocation();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The key reads 0 until the fallback zone is stored, so the wait ends at the first stored
        // key.
        await(() -> prefs.getInt("current_location_key", 0) != 0);

        // the fixed point in Jakarta lies in Gambir
        assertEquals(3171, prefs.getInt("current_location_key", 0));
        // A recorded IntentSender request shows that the screen launched the prompt offering the
        // location settings.
        assertNotNull(shadowOf(screen).getLastIntentSenderRequest());
    }

    @Test
    public void withPermissionButNoFixNoLocationIsAvailable() {
        grantLocation();
        // Called with the application context rather than a screen; the permission is granted, but
        // no fix was simulated.
        LocationHelper.requestLocation(app, recorder);
        // Runs the main-thread tasks the request queued, so the callback has fired before the
        // check.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("not available, ask for settings: true"), heard);
    }

    @Test
    public void withoutPermissionNothingIsRequested() {
        // No grantLocation here, so the permission is missing.
        LocationHelper.requestLocation(app, recorder);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("permission not granted"), heard);
    }
}
