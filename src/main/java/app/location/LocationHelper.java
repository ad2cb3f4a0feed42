package app.location;

import android.content.Context;
import android.util.Log;

import b.j.c.a_2;

import c.c.a.b.h.f_2;

import java.util.concurrent.Executor;

public final class LocationHelper {
   public static final String TAG = "k0";

   /**
    * Both permission checks must return 0 before any request is made. Otherwise the listener only
    * gets onLocationPermissionNotGranted.
    */
   public static void requestLocation(Context context, LocationListener listener) {
      if (a_2.a(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
            && a_2.a(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
         c.c.a.b.d.l.a_2.g_2<c.c.a.b.g.e.o> api = f_2.a;
         // Requests the device location and reports the result to the listener
         c.c.a.b.h.a_2 client = new c.c.a.b.h.a_2(context);
         c.c.a.b.d.l.l.l.a_2 callBuilder = c.c.a.b.d.l.l.l.a();
         callBuilder.a = new c.c.a.b.h.l0(client);
         c.c.a.b.l.i task = client.b(0, callBuilder.a());
         LocationSuccessListener successListener = new LocationSuccessListener(listener);
         c.c.a.b.l.d0 taskImpl = (c.c.a.b.l.d0) task;
         Executor executor = c.c.a.b.l.k.a;
         // Success and failure are delivered on the same executor. A successful task with a null
         // location is also reported as not available.
         taskImpl.g(executor, successListener);
         taskImpl.e(executor, new LocationFailureListener(listener));
      } else {
         Log.e(TAG, "---##Location Permission is NOT GRANTED##---");
         listener.onLocationPermissionNotGranted();
      }
   }
}
