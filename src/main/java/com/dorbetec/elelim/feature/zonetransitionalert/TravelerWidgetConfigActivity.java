/*
 * Sets up the configuration screen for the traveler home-screen widget, with a live preview and
 * the style chosen for each widget id. onCreate inflates the widget layout into the inherited
 * preview container, points the location repository at the saved location, and binds this widget's
 * stored row through TravelerWidgetViewModel. saveToDatabase copies the inherited style fields
 * into a TravelerWidgetModel, which the view model hands to the repository for a background
 * insert.
 */
package com.dorbetec.elelim.feature.zonetransitionalert;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import app.bralatec.TravelerWidgetUpdateObserver;
import app.bralatec.TravelerWidgetViewObserver;
import app.location.LocationViewModel;
import app.common.CommonUtils;
import app.widget.WidgetConfigActivity;

import com.dorbetec.elelim.R;

public class TravelerWidgetConfigActivity extends WidgetConfigActivity {
    private static final String LOG_TAG = TravelerWidgetConfigActivity.class.getSimpleName();

    private TravelerWidgetViewModel widgetViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.inflate(this, R.layout.widget_traveler, widgetPreviewLayout);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to id 0 and an empty type when no location has been stored yet.
        int savedLocationId = sp.getInt("current_location_key", 0);
        String savedLocationType = sp.getString("current_location_type", "");

        LocationViewModel viewModel = new ViewModelProvider(this).get(LocationViewModel.class);
        viewModel.repository.setLocationId(savedLocationId, savedLocationType);

        // The observer is bound to this activity's lifecycle, so location updates stop reaching it
        // once the screen is destroyed.
        viewModel.selectedLocation.observe(this, new TravelerWidgetUpdateObserver(this));

        widgetViewModel = new ViewModelProvider(this).get(TravelerWidgetViewModel.class);
        // The id feeds the repository's widgetId LiveData, which drives the database query behind
        // getWidgetData. widgetViewModel must be assigned here, before loadWidgetData at the end
        // of onCreate uses it.
        widgetViewModel.setWidgetId(appWidgetId);

        // The inherited location label and change-location link are hidden on this screen.
        locationText.setVisibility(View.GONE);
        changeLocationText.setVisibility(View.GONE);
        widgetLayout = findViewById(R.id.layout_traveler_widget);
        widgetBackgroundImage = findViewById(R.id.image_widget_background);

        // The preview opens in its data state, with loading hidden and data shown, the same end
        // state that updateAppWidget sets.
        LinearLayout loadingLayout = findViewById(R.id.layout_traveler_widget_loading);
        loadingLayout.setVisibility(View.GONE);
        LinearLayout dataLayout = findViewById(R.id.layout_traveler_widget_data);
        dataLayout.setVisibility(View.VISIBLE);

        updatedAt = findViewById(R.id.text_widget_last_update);
        // The current time from CommonUtils is formatted into the R.string.updated pattern.
        String updated = String.format(getString(R.string.updated), CommonUtils.getCurrentTime());
        updatedAt.setText(updated);

        requestBackgroundLocationPermission();

        loadWidgetData();
    }

    @Override
    public boolean cancelWidget() {
        // Returns true if coarse or fine location is not granted, or if background location is not
        // granted on Android 10 (API 29) and later. Older versions skip the background check.
        if (
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ||
            (
                //It's okay to ignore for android < 10 cause ACCESS_BACKGROUND_LOCATION doesn't exists
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
            )
        )
            return true;

        return false;
    }

    @Override
    public Intent getRefreshWidgetIntent() {
        return new Intent(this, TravelerWidget.class);
    }

    @Override
    public void loadWidgetData() {
        // Each call adds an observer bound to this activity. TravelerWidgetViewObserver gets the
        // mapped model, which is null when the query yields no row.
        widgetViewModel.getWidgetData().observe(this, new TravelerWidgetViewObserver(this));
    }

    @Override
    public void onClick(View v) { }

    @Override
    public void saveToDatabase() {
        // The widget id keys the stored row, and the style values come from inherited fields that
        // hold the chosen options.
        TravelerWidgetModel widgetModel = new TravelerWidgetModel();
        widgetModel.setWidgetIdField(appWidgetId);
        widgetModel.setBackgroundWhiteField(isBackgroundWhite);
        widgetModel.setDarkModeField(isDarkMode);
        widgetModel.setTransparencyField(backgroundTransparency);

        widgetViewModel.setWidgetData(widgetModel);
    }
}
