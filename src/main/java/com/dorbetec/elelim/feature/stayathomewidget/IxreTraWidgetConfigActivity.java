/*
 * Configuration screen for the pinned-locations widget. It inflates the widget layout as a live
 * preview and observes the view model's pinned locations to refresh that preview. Widget data is
 * observed through IxreTraWidgetConfigObserver. Saving gathers the base class's style fields and
 * the current list into an IxreTraWidgetModel for the view model. The widget is kept only when
 * location permissions are granted and at least one location is pinned.
 */
package com.dorbetec.elelim.feature.stayathomewidget;

import android.Manifest;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.common.CommonUtils;
import app.ixretra.IxreTraDismissListener;
import app.ixretra.IxreTraWidgetConfigObserver;
import app.location.LocationBookmark;
import app.widget.ActivityWidgetViewUpdater;
import app.widget.WidgetConfigActivity;

import com.dorbetec.elelim.R;

import java.util.ArrayList;
import java.util.List;

public class IxreTraWidgetConfigActivity extends WidgetConfigActivity {

    private IxreTraWidgetViewModel widgetViewModel;
    private List<LocationBookmark> pinnedLocationList;

    /**
     * Returns false, keeping the widget, only when coarse and fine location are granted,
     * background location is granted on Q or later, and the list is non-empty. Example: on API 29
     * with coarse and fine granted but no background permission, the result is true even with two
     * pinned locations.
     */
    @Override
    public boolean cancelWidget() {

        boolean cancelWidget = true;

        int coarseLocPermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (coarseLocPermissionState == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            if (pinnedLocationList != null && pinnedLocationList.size() != 0) {
                cancelWidget = false;
            }
        }

        return cancelWidget;
    }

    @Override
    public Intent getRefreshWidgetIntent() {
        return new Intent(this, IxreTraWidget.class);
    }

    @Override
    public void loadWidgetData() {
        widgetViewModel.getWidgetData().observe(this, new IxreTraWidgetConfigObserver(this));
    }

    @Override
    public void onBackPressed() {

        // Reads the LiveData's current value, which is null before its first emission; the null
        // check below covers that case.
        pinnedLocationList = widgetViewModel.getPinnedLocations().getValue();

        // With nothing pinned, Cancel still leaves the screen and OK is handled by
        // IxreTraDismissListener.
        if (pinnedLocationList == null || pinnedLocationList.size() <= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PinnedDialogTheme);
            builder.setMessage(R.string.widget_no_location)
                    .setNegativeButton(android.R.string.cancel, (dialog, id) -> IxreTraWidgetConfigActivity.super.onBackPressed())
                    .setPositiveButton(android.R.string.ok, IxreTraDismissListener.INSTANCE)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        // Saving first stores the current style and list before the selection screen opens for
        // this widget id.
        saveToDatabase();

        Intent intent = new Intent(this, IxreTraWidgetLocationSelectActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The widget layout is inflated into the preview container so the findViewById calls below
        // find its views.
        View.inflate(this, R.layout.widget_stay_at_home, widgetPreviewLayout);

        // Starts as an empty list, so cancelWidget cancels until the observer delivers locations.
        pinnedLocationList = new ArrayList<>();

        widgetViewModel = new ViewModelProvider(this).get(IxreTraWidgetViewModel.class);
        // The widget id is set before the LiveData is observed, so the observed data belongs to
        // this widget.
        widgetViewModel.setWidgetId(appWidgetId);

        // Each emission replaces the cached list and redraws the count text and preview rows from
        // it.
        widgetViewModel.getPinnedLocations().observe(this, pinnedLocations -> {
            pinnedLocationList = pinnedLocations;
            updateLocationText(pinnedLocations.size());
            IxreTraWidgetViewUtils.updateWidgetDataViews(this, new ActivityWidgetViewUpdater(this), pinnedLocations);
        });

        locationText.setVisibility(View.GONE);
        changeLocationText.setText(R.string.change_location_list);

        widgetLayout = findViewById(R.id.layout_stay_at_home_widget);
        widgetBackgroundImage = findViewById(R.id.image_widget_background);
        updatedAt = findViewById(R.id.text_widget_last_update);
        updatedAt.setText(String.format(getString(R.string.updated), CommonUtils.getCurrentTime()));

        requestBackgroundLocationPermission();

        loadWidgetData();
    }

    @Override
    public void saveToDatabase() {

        IxreTraWidgetModel widgetData = new IxreTraWidgetModel();
        widgetData.setWidgetIdField(appWidgetId);
        widgetData.setBackgroundWhiteField(isBackgroundWhite);
        widgetData.setDarkModeField(isDarkMode);
        widgetData.setTransparencyField(backgroundTransparency);
        widgetData.setPinnedLocationsField(pinnedLocationList);

        widgetViewModel.setWidgetData(widgetData);
    }
}
