/*
 * Obtains the device location and passes it to the shared LocationViewModel's repository to fetch
 * a zone, using fixed coordinates when location is unavailable. Four result launchers drive the
 * prompts: foreground permission, the Play services location-settings dialog, background
 * permission and the app's settings screen. Two flags carry state across these asynchronous
 * callbacks: requestingLocationSetting keeps a single settings dialog outstanding, and
 * requestingBackgroundLocationPermission makes a foreground grant continue into the background
 * flow instead of loading location. The background flow runs from
 * requestBackgroundLocationPermission to PermissionDialogFragment, then onContinued or
 * onSettingOpened, and ends in a background result method that clears the flag.
 */
package app.location;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.BaseActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.dorbetec.elelim.R;

import java.util.ArrayList;
import java.util.List;

public abstract class LocationActivity extends BaseActivity implements LocationListener,
        PermissionDialogFragment.PermissionDialogListener {

    private static final String LOG_TAG = LocationActivity.class.getSimpleName();
    private static final int REQUEST_PLAY_SERVICES_RESOLUTION = 1;

    /**
     * True while the location-settings resolution dialog is open. It is set in
     * onLocationSettingFailure and cleared in onLocationSettingResult, so repeated failures launch
     * only one dialog.
     */
    private boolean requestingLocationSetting;
    /**
     * True during the background-permission flow. It decides whether a foreground grant or denial
     * continues that flow or falls back to plain location loading.
     */
    private boolean requestingBackgroundLocationPermission;

    /**
     * Field initializers register each launcher during construction, which meets the rule that
     * registerForActivityResult runs before the activity is started.
     */
    private final ActivityResultLauncher<String> requestLocationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // The foreground grant was a prerequisite of the background flow, so the flow
                    // is re-entered. requestBackgroundLocationPermission re-checks both foreground
                    // permissions and then shows the dialog.
                    if (requestingBackgroundLocationPermission) {
                        requestBackgroundLocationPermission();
                    } else {
                        loadLocation();
                    }
                } else {
                    Log.e(LOG_TAG, "---##Location Permission is DENIED##---");
                    // A denial during the background flow ends that flow without fetching a
                    // fallback zone. Outside the flow, the fixed coordinates are used and no
                    // settings prompt is made.
                    if (requestingBackgroundLocationPermission) {
                        Toast.makeText(LocationActivity.this, "Location Permission is DENIED",
                                Toast.LENGTH_SHORT).show();
                        onBackgroundLocationPermissionNotGranted();
                    } else {
                        onLocationNotAvailable(false);
                    }
                }
    });

    private final ActivityResultLauncher<IntentSenderRequest> requestLocationSettingLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                    this::onLocationSettingResult);

    private final ActivityResultLauncher<String> requestBackgroundLocationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    onBackgroundLocationPermissionGranted();
                } else {
                    Log.e(LOG_TAG, "---##Background Location Permission is DENIED##---");
                    onBackgroundLocationPermissionNotGranted();
                }
    });

    /**
     * PermissionResultCallback reads the permission state afresh on return, because the user may
     * have changed any permission on that screen.
     */
    private final ActivityResultLauncher<Intent> requestBackgroundLocationSettingLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new PermissionResultCallback(LocationActivity.this));

    /**
     * Returns true only when Play services reports SUCCESS. A user-resolvable error shows the Play
     * services error dialog unless the activity is finishing, and any other error finishes the
     * activity. Both cases return false, so loadLocation makes no request.
     */
    private boolean checkPlayStoreAvailability() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this,
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                if (!isFinishing()) {
                    apiAvailability.getErrorDialog(this, resultCode,
                            REQUEST_PLAY_SERVICES_RESOLUTION).show();
                }
            } else {
                Log.e(LOG_TAG, "---##This device is not supported##---");
                finish();
            }
            return false;
        }
        return true;
    }

    private void requestForegroundLocationPermission(String permission) {
        Log.d(LOG_TAG, "---##Permission:" + permission);
        Log.d(LOG_TAG, shouldShowRequestPermissionRationale(permission) ? "---##Permission Rationale is required##---" :
                "---##Permission Rationale is not required##---");

        requestLocationPermissionLauncher.launch(permission);
    }

    /**
     * Acts only while the GPS provider is disabled; otherwise nothing is checked and no callback
     * fires.
     */
    private void requestLocationSetting() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // A high-accuracy request with a 10000 ms interval and a 5000 ms fastest interval. It
            // only tells the settings check what the location settings must allow.
            LocationRequest locationRequest = LocationRequest.create()
                    .setInterval(10000)
                    .setFastestInterval(5000)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            List<LocationRequest> requests = new ArrayList<>();
            requests.add(locationRequest);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .setAlwaysShow(true)
                    .addAllLocationRequests(requests);

            SettingsClient settingsClient = LocationServices.getSettingsClient(this);
            // Success is only logged. A failure goes to onLocationSettingFailure. Both listeners
            // are scoped to this activity, so they are removed when it stops.
            settingsClient
                    .checkLocationSettings(builder.build())
                    .addOnSuccessListener(this, locationSettingsResponse ->
                            Log.e(LOG_TAG, "---##Location is ON##---"))
                    .addOnFailureListener(this, this::onLocationSettingFailure);
        }
    }

    /**
     * Clears the in-flight flag first so a later failure can prompt again. It then loads location
     * if the user enabled it, or else fetches the fallback zone without prompting again.
     */
    public void onLocationSettingResult(ActivityResult result) {
        requestingLocationSetting = false;
        if (result.getResultCode() != RESULT_OK) {
            Log.e(LOG_TAG, "---##Location is DISABLED##---");
            onLocationNotAvailable(false);
        } else {
            loadLocation();
        }
    }

    public void onLocationSettingFailure(Exception e) {
        Log.e(LOG_TAG, "---##Location is OFF:" + e);
        ResolvableApiException resolvableApiException;
        switch (((ApiException) e).getStatusCode()) {
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                // The flag blocks a second dialog while one is showing. Any status code other than
                // the two cases handled here is only logged.
                if (!requestingLocationSetting) {
                    requestingLocationSetting = true;
                    resolvableApiException = (ResolvableApiException) e;
                    IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(
                            resolvableApiException.getResolution().getIntentSender()).build();
                    requestLocationSettingLauncher.launch(intentSenderRequest);
                }
                break;
            // These settings cannot be fixed from a dialog, so the setting_location toast asks the
            // user to change them by hand.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                String errorMessage = "---##Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                Log.e(LOG_TAG, errorMessage);
                Toast.makeText(this, R.string.setting_location, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Handles the Continue path of PermissionDialogFragment. The system background request is
     * launched only above P, which matches requestBackgroundLocationPermission showing the dialog
     * only on Q and later.
     */
    @Override
    public void onContinued() {
        Log.d(LOG_TAG, "---##onContinued##---");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            requestBackgroundLocationPermissionLauncher
                    .launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
    }

    /**
     * Opens this app's details screen through a package: URI built from the package name. The
     * result goes to PermissionResultCallback.
     */
    @Override
    public void onSettingOpened() {
        Log.d(LOG_TAG, "---##onSettingOpened##---");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        requestBackgroundLocationSettingLauncher.launch(intent);
    }

    /**
     * Both background outcomes clear the flag, so later foreground grants go back to loading
     * location.
     */
    public void onBackgroundLocationPermissionGranted() {
        Log.d(LOG_TAG, "---##onBackgroundLocationPermissionGranted##---");
        requestingBackgroundLocationPermission = false;
    }

    public void onBackgroundLocationPermissionNotGranted() {
        Log.e(LOG_TAG, "---##onBackgroundLocationPermissionNotGranted##---");
        requestingBackgroundLocationPermission = false;
    }

    /**
     * Cancelling the dialog counts as refusing background permission.
     */
    @Override
    public void onCanceled() {
        Log.d(LOG_TAG, "---##onCanceled##---");
        onBackgroundLocationPermissionNotGranted();
    }

    /**
     * The ViewModelProvider scoped to this activity returns the same LocationViewModel on every
     * call, including after configuration changes.
     */
    @Override
    public void onLocationAvailable(Location location) {
        LocationViewModel locationViewModel = new ViewModelProvider(this).get(LocationViewModel.class);
        double lat = location.getLatitude(), lng = location.getLongitude();
        locationViewModel.repository.fetchZone(lat, lng);
    }

    /**
     * Still fetches a zone, using the fixed jakartaLatitude and jakartaLongitude values. With
     * requestSetting true it also asks for location settings, which only acts when GPS is off.
     */
    @Override
    public void onLocationNotAvailable(boolean requestSetting) {
        final double jakartaLatitude = -6.171464381935558, jakartaLongitude = 106.81808022711239;
        LocationViewModel locationViewModel = new ViewModelProvider(this).get(LocationViewModel.class);
        locationViewModel.repository.fetchZone(jakartaLatitude, jakartaLongitude);
        if (requestSetting) {
            requestLocationSetting();
        }
    }

    /**
     * Does nothing when Play services is unavailable. Otherwise it hands LocationHelper this
     * activity, which implements LocationListener.
     */
    public void loadLocation() {
        if (checkPlayStoreAvailability()) {
            LocationHelper.requestLocation(this, this);
        }
    }

    /**
     * Requests the first missing foreground permission. If fine location is missing, it asks for
     * fine. If fine is granted but coarse is not, it asks for coarse. With both granted, it
     * returns without a request.
     */
    @Override
    public void onLocationPermissionNotGranted() {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            permission = Manifest.permission.ACCESS_COARSE_LOCATION;
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        requestForegroundLocationPermission(permission);
    }

    /**
     * Entry point of the background flow. The flag is set before any check, so if a foreground
     * permission is missing, the grant callback re-enters here instead of loading location.
     */
    public void requestBackgroundLocationPermission() {
        requestingBackgroundLocationPermission = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            // On Q and later, background access is a separate permission. Below Q, or when that
            // permission is already held, the flow ends as granted without a dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                if (!isFinishing()) {
                    PermissionDialogFragment permissionDialog = new PermissionDialogFragment();
                    permissionDialog.show(getSupportFragmentManager(), "agreement");
                }
            } else {
                onBackgroundLocationPermissionGranted();
            }
        } else {
            onLocationPermissionNotGranted();
        }
    }

}
