package com.dorbetec.elelim;

import android.app.Application;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

/**
 * Starts Countly before any screen records an event: until init, Countly's events() is null.
 */
public class ElelimApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Countly.sharedInstance().init(new CountlyConfig(this,
                getString(R.string.countly_app_key), getString(R.string.countly_server_url)));
    }
}
