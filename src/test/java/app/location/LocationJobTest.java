package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.database.LocationTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ExampleHostRouting;

/** Job 15: the current location and its zone, through LocationActivity and LocationHelper. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobTest {

    /** A screen that needs the location, as MainActivity and the widget screens are. */
    public static class Screen extends LocationActivity {
    }

    private Application app;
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

    @Before
    public void routeToStandInServer() {
        app = RuntimeEnvironment.getApplication();
        ExampleHostRouting.install();
    }

    /** The singletons made for one test's application must not outlive it. */
    @After
    public void forgetSingletons() throws Exception {
        LocationRepository.instance = null;
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) {
            database.close();
        }
        instance.set(null, null);
        // the factory that makes AndroidViewModels keeps the first application it was given
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    private void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void withAFixTheZoneOfTheNearestLocationIsStoredAndSelected() throws Exception {
        grantLocation();
        // a fix in Menteng, not at the fallback point (Gambir)
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.1955);
        fix.setLongitude(106.8315);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        LocationViewModel viewModel = new ViewModelProvider(screen).get(LocationViewModel.class);
        AtomicReference<LocationBookmark> selected = new AtomicReference<>();
        viewModel.selectedLocation.observeForever(selected::set);
        screen.loadLocation();
        await(() -> selected.get() != null);

        LocationBookmark location = selected.get();
        assertNotNull(location);
        assertEquals("Menteng", location.name);
        assertEquals(3172, location.locationId);
        assertEquals("kecamatan", location.code);
        assertEquals("RESIKO SEDANG", location.address);
        assertEquals(3, location.keyIndex);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(3172, prefs.getInt("current_location_key", 0));
        assertEquals("kecamatan", prefs.getString("current_location_type", ""));
        // Room refuses the main thread
        LocationTable row = Executors.newSingleThreadExecutor().submit(() ->
                viewModel.repository.locationDao.selectSync(3172, "kecamatan")).get();
        assertEquals("Menteng", row.getNameColumn());
        assertEquals("DKI Jakarta", row.getProvinceColumn());
        assertFalse(row.isBookmarkedColumn());
    }

    @Test
    public void withLocationOffTheFallbackZoneIsStoredAndTheLocationSettingsAreOffered()
            throws Exception {
        grantLocation();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.loadLocation();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        await(() -> prefs.getInt("current_location_key", 0) != 0);

        // the fixed point in Jakarta lies in Gambir
        assertEquals(3171, prefs.getInt("current_location_key", 0));
        assertNotNull(shadowOf(screen).getLastIntentSenderRequest());
    }

    @Test
    public void withPermissionButNoFixNoLocationIsAvailable() {
        grantLocation();
        LocationHelper.requestLocation(app, recorder);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("not available, ask for settings: true"), heard);
    }

    @Test
    public void withoutPermissionNothingIsRequested() {
        LocationHelper.requestLocation(app, recorder);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("permission not granted"), heard);
    }
}
