/*
 * Decides the outcome of the background-permission flow when the user returns from the app's
 * settings screen. It reads the current permission state and does not use the activity result
 * code.
 */
package app.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

public final class PermissionResultCallback implements  ActivityResultCallback<ActivityResult> {
    public final LocationActivity activity;

    public PermissionResultCallback(LocationActivity activity) {

        super();
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        // Fine location is always required. Background location is checked only on Q and later, so
        // below Q a granted fine permission alone counts as success.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
        ) {
            activity.onBackgroundLocationPermissionGranted();
        } else {
            activity.onBackgroundLocationPermissionNotGranted();
        }

    }
}
