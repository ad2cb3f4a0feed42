package app.widget;

import android.location.Location;
import android.util.Log;

import app.location.LocationListener;
import app.location.LocationRepository;

public class WidgetLocationListener implements LocationListener {
  private static final String LOG_TAG = WidgetLocationListener.class.getSimpleName();
  // Fallback coordinates used when the device location cannot be obtained
  private static final double DEFAULT_LATITUDE = -6.171464381935558;
  private static final double DEFAULT_LONGITUDE = 106.81808022711239;
  private final LocationRepository repository;

  public WidgetLocationListener(LocationRepository repository) {
    this.repository = repository;
  }

  @Override public void onLocationAvailable(Location location) {
    Log.d(LOG_TAG, "---##getCurrentLocation::onLocationAvailable::" + location);
    // With a null repository every callback only logs. Otherwise each outcome makes exactly one
    // fetchZone call.
    if(repository != null)
      repository.fetchZone(location.getLatitude(), location.getLongitude());
  }

  @Override public void onLocationNotAvailable(boolean showDialog) {
    Log.d(LOG_TAG, "---##getCurrentLocation::onLocationNotAvailable##---");
    // There is no dialog to show here: a missing location falls back to the default coordinates,
    // the same as a missing permission, so a zone is still requested.
    if(repository != null) repository.fetchZone(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
  }

  @Override public void onLocationPermissionNotGranted() {
    Log.d(LOG_TAG, "---##getCurrentLocation::onLocationPermissionNotGranted##---");
    if(repository != null) repository.fetchZone(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
  }
}
