// Stand-in for Google Play services' GoogleApiAvailability (Play services do not exist under
// Robolectric): the location stand-ins in com.google.android.gms.location run on the framework's
// LocationManager, so the services always count as present.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }

    /** There is nothing a user could repair in the stand-in. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services: " + GoogleApiAvailabilityLight.getInstance().getErrorString(errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
