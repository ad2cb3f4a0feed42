/*
 * Entry point for a single device location lookup. After a permission check it asks the fused
 * location provider for its last known location and routes the outcome to a LocationListener
 * through LocationSuccessListener and LocationFailureListener.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class LocationHelper {
   public static final String TAG = LocationHelper.class.getSimpleName();

   /**
    * Both permissions must be granted before any request is made. Otherwise the listener only
    * gets onLocationPermissionNotGranted.
    */
   public static void requestLocation(Context context, LocationListener listener) {
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
         // Requests the device location and reports the result to the listener
         Task<Location> task = LocationServices.getFusedLocationProviderClient(context).getLastLocation();
         LocationSuccessListener successListener = new LocationSuccessListener(listener);
         // Both handlers run on the main thread, so the listener may update views directly.
         Executor executor = TaskExecutors.MAIN_THREAD;
         task.addOnSuccessListener(executor, successListener);
         task.addOnFailureListener(executor, new LocationFailureListener(listener));
      } else {
         Log.e(TAG, "---##Location Permission is NOT GRANTED##---");
         // Here the listener must not be null: the success and failure handlers accept null, but
         // this branch calls it directly.
         listener.onLocationPermissionNotGranted();
      }
   }
}
