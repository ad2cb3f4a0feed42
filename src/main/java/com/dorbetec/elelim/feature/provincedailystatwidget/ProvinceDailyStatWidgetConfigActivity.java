/*
 * Configures a province statistics home screen widget: it shows a live preview, lets the user pick
 * a province or follow the device location, and saves that choice with the appearance settings.
 * onCreate binds the preview views, gives the view model the widget id as its first data source
 * and observes province data, which fills the preview and is kept in provinceData. Saved settings
 * read in loadWidgetData decide useCurrentLocation. While it is true, each location fix switches
 * the source to that location; a pick from ProvinceSelectActivity switches it to the picked key
 * and turns the flag off. saveToDatabase writes this shared state back through the view model.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.common.CommonUtils;
import app.widget.WidgetConfigActivity;

import com.dorbetec.elelim.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ProvinceDailyStatWidgetConfigActivity extends WidgetConfigActivity {

    private static final String LOG_TAG = ProvinceDailyStatWidgetConfigActivity.class.getSimpleName();
    /**
     * Holds the data source arguments and exposes both the province data and the saved widget
     * settings; it is created in onCreate before either observer is attached.
     */
    private ProvinceViewModel widgetViewModel;
    private LinearLayout loadingLayout;
    private LinearLayout dataLayout;
    private ImageView widgetLogoImage;
    private TextView provinceNameText;
    private TextView totalCaseText;
    private TextView increaseCaseText;
    private TextView highRiskCityText;
    private TextView mediumRiskCityText;
    private TextView lowRiskCityText;
    private TextView noRiskCityText;
    private ImageView chartImage;
    /**
     * Starts true so a new widget follows the device. loadWidgetData replaces it with the saved
     * choice and a province pick sets it false; it decides whether location fixes reach the view
     * model, and it is saved as is.
     */
    private boolean useCurrentLocation = true;
    /**
     * Latest value from the province observer. It stays null until data arrives, which makes
     * cancelWidget return true and leaves the province key unset in saveToDatabase.
     */
    private ProvinceModel provinceData;

    //#Activity launcher
    private final ActivityResultLauncher<Intent> startActivityForResult =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onProvinceSelectResult);

    /**
     * Callback of the launcher created as a field initializer, so it is registered before the
     * activity starts, as AndroidX requires. With data, the returned province_key (0 when the
     * extra is absent) becomes the view model key. The flag is cleared on any RESULT_OK, even
     * without data, so later location fixes no longer change the source or the names.
     */
    public void onProvinceSelectResult(ActivityResult result) {
        Log.d(LOG_TAG, "---##startActivityForResult::" + result.getResultCode());
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                int keyIndex = data.getIntExtra("province_key", 0);
                //Set ViewModel arguments
                widgetViewModel.setKeyIndex(keyIndex);
                // The location key source is set only after a pick. It replaces the widget id
                // source set in onCreate and the location source set by location fixes.
                widgetViewModel.setDataSource(ProvinceRepository.DATA_SOURCE_LOCATION_KEY);
            }
            this.useCurrentLocation = false;
        }
    }
    //#end

    //#UI Events
    @Override
    public void onClick(View view) {

        // Stores the current settings before the picker opens; the location name currently shown
        // is passed along as province_name.
        saveToDatabase();

        Intent intent = new Intent(this, ProvinceSelectActivity.class);
        intent.putExtra("province_name", locationText.getText());

        //Launch province selection
        startActivityForResult.launch(intent, null);
    }
    //#end


    //#Widget config
    @Override
    public void updateWidgetText(String accentHex) {
        //Update all text
        super.updateWidgetText(accentHex);

        //Update name
        TextView nameText = findViewById(R.id.text_province_daily_stat_widget_name);

        //Get target color list
        ColorStateList color = ColorStateList.valueOf(Color.parseColor(accentHex));

        //Update drawable tint
        Objects.requireNonNull(nameText).setCompoundDrawableTintList(color);
    }

    /**
     * Fills the preview from a province model and ignores null. The logo gives way to the name and
     * the loading layout to the data layout. Totals come from the last cases entry: one with total
     * 12500 and new 300 shows "12,500" and "+300". With a null or empty list, the totals and chart
     * keep what they showed before, while the four risk counts are rewritten on every call.
     */
    private void updateWidgetDataViews(ProvinceModel model) {
        if(model == null) return;
        /*
         * Update widget views
         */
        //Set logo visibility
        widgetLogoImage.setVisibility(View.GONE);
        provinceNameText.setVisibility(View.VISIBLE);
        //Set widget visibility
        loadingLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
        //Set name
        locationText.setText(model.getNameField());
        // The name goes both to the config screen's location text, which onClick passes to the
        // picker, and to the preview header.
        provinceNameText.setText(model.getNameField());
        //Check if cases data
        if (model.getCasesField() != null && model.getCasesField().size() > 0) {
            //Set total case
            totalCaseText.setText(ProvinceDailyStatWidgetTextUtils.getThousandFormat(
                    model.getCasesField().get(
                            model.getCasesField().size() - 1).getTotalCasesField()));
            //Set increase case
            increaseCaseText.setText(ProvinceDailyStatWidgetTextUtils.getIncreaseFormat(
                    model.getCasesField().get(
                            model.getCasesField().size() - 1).getNewCasesField()));
            //Set chart
            chartImage.setImageBitmap(ProvinceDailyStatWidgetChartUtils.getChartBitmap(model));
        }
        //Set risk areas
        highRiskCityText.setText(ProvinceDailyStatWidgetTextUtils.getTotalCityFormat(
                this,
                model.getHighRiskCitiesField()));
        mediumRiskCityText.setText(ProvinceDailyStatWidgetTextUtils.getTotalCityFormat(
                this,
                model.getMediumRiskCitiesField()));
        lowRiskCityText.setText(ProvinceDailyStatWidgetTextUtils.getTotalCityFormat(
                this,
                model.getLowRiskCitiesField()));
        noRiskCityText.setText(ProvinceDailyStatWidgetTextUtils.getTotalCityFormat(
                this,
                model.getNoRiskCitiesField()));
    }

    /**
     * Returns true when coarse or fine location is not granted, when background location is not
     * granted on Q or later, or when no province data has loaded. Because && binds tighter than
     * ||, the background check applies only from Q onward.
     */
    @Override
    public boolean cancelWidget() {
        //Check permission and province data
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                != PackageManager.PERMISSION_GRANTED ||
                provinceData == null;
    }

    @Override
    public Intent getRefreshWidgetIntent() {
        return new Intent(this, ProvinceDailyStatWidget.class);
    }

    /**
     * With no saved record, the preview gets defaults (not white, not dark, transparency 100) and
     * location permission is requested. With a record, its appearance and useCurrentLocation are
     * restored, and the request is made only when that flag is true.
     */
    @Override
    public void loadWidgetData() {
        //Load and use data
        widgetViewModel.getWidgetData().observe(this, widget -> {
            if (widget == null) {
                setupView(false, false, 100);
            } else {
                //Apply saved appearance
                setupView(
                        widget.isBackgroundWhiteField(),
                        widget.isDarkModeField(),
                        widget.getTransparencyField());
                this.useCurrentLocation = widget.isUseCurrentLocationField();
                //Check if use current location
                if(!this.useCurrentLocation) return;
            }
            requestBackgroundLocationPermission();
        });
    }
    //#end

    //#Life cycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Base setup runs first. appWidgetId and widgetPreviewLayout are inherited fields, and the
        // layout is inflated into the preview before the findViewById calls look for its views.
        super.onCreate(savedInstanceState);

        //Load and setup layout
        View.inflate(this, R.layout.widget_province_daily_stat, widgetPreviewLayout);

        //Initial custom request view model
        widgetViewModel = new ViewModelProvider(this).get(ProvinceViewModel.class);

        //Set arguments
        widgetViewModel.setWidgetId(appWidgetId);
        // The initial widget id source is set before observing. A pick or a location fix replaces
        // it later.
        widgetViewModel.setDataSource(ProvinceRepository.DATA_SOURCE_WIDGET_ID);

        //Observe province data
        widgetViewModel.getProvinceData().observe(this, provinceModel -> {
            this.provinceData = provinceModel;
            updateWidgetDataViews(provinceModel);
        });

        //#Initial views
        widgetLayout = findViewById(R.id.layout_province_daily_stat_widget);
        widgetBackgroundImage = findViewById(R.id.image_widget_background);
        loadingLayout = findViewById(R.id.layout_province_daily_stat_widget_loading);
        dataLayout = findViewById(R.id.layout_province_daily_stat_widget_data);
        updatedAt = findViewById(R.id.text_widget_last_update);
        updatedAt.setText(String.format(getString(R.string.updated), CommonUtils.getCurrentTime()));
        widgetLogoImage = findViewById(R.id.image_province_daily_stat_widget_app_logo);
        // The preview starts with the logo in place of the name; updateWidgetDataViews swaps them
        // once province data arrives.
        widgetLogoImage.setVisibility(View.VISIBLE);
        provinceNameText = findViewById(R.id.text_province_daily_stat_widget_name);
        provinceNameText.setVisibility(View.GONE);
        totalCaseText = findViewById(R.id.text_province_daily_stat_widget_total);
        increaseCaseText = findViewById(R.id.text_province_daily_stat_widget_increase);
        highRiskCityText = findViewById(R.id.text_province_daily_stat_widget_zone_high_risk);
        mediumRiskCityText = findViewById(R.id.text_province_daily_stat_widget_zone_medium_risk);
        lowRiskCityText = findViewById(R.id.text_province_daily_stat_widget_zone_low_risk);
        noRiskCityText = findViewById(R.id.text_province_daily_stat_widget_zone_no_risk);
        chartImage = findViewById(R.id.image_province_daily_stat_widget_chart);
        //#end

        //Load saved widget settings
        loadWidgetData();
    }
    //#end

    //Location result from WidgetConfigActivity
    @Override
    public void onLocationAvailable(Location location) {
        // The reverse lookup asks for at most one address and runs even when useCurrentLocation is
        // false; its result is then unused. When the flag is true, the fix and the location source
        // go to the view model first, then the admin area of the first address fills both texts. A
        // null or empty result leaves the texts as they were.
        super.onLocationAvailable(location);

        try {
            Geocoder geoCoder = new Geocoder(this, Locale.getDefault());

            List<Address> address = geoCoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1);

            if (useCurrentLocation) {
                //Set ViewModel arguments
                widgetViewModel.setLocation(location);
                widgetViewModel.setDataSource(ProvinceRepository.DATA_SOURCE_LOCATION);
                //Set data
                if (address != null && !address.isEmpty()) {
                    provinceNameText.setText(address.get(0).getAdminArea());
                    locationText.setText(address.get(0).getAdminArea());
                }
            }
        } catch (IOException e) {
            // A lookup failure still hands the fix to the view model; only the names stay unset.
            Log.e(LOG_TAG, "---##getCurrentLocation::OnCompleteListener::Error:" + e.getMessage());
            if (useCurrentLocation) {
                widgetViewModel.setLocation(location);
                widgetViewModel.setDataSource(ProvinceRepository.DATA_SOURCE_LOCATION);
            }
        }
    }

    /**
     * Snapshots the current state into a new settings record and hands it to the view model. The
     * province key is copied only once province data has loaded and otherwise stays at the int
     * default of 0. Transparency, white background and dark mode come from inherited fields.
     */
    @Override
    public void saveToDatabase() {
        ProvinceDailyStatWidgetModel widgetData = new ProvinceDailyStatWidgetModel();
        widgetData.setWidgetIdField(appWidgetId);
        if(provinceData != null) widgetData.setProvinceKeyField(provinceData.getKeyField());
        widgetData.setTransparencyField(backgroundTransparency);
        widgetData.setUseCurrentLocationField(useCurrentLocation);
        widgetData.setBackgroundWhiteField(isBackgroundWhite);
        widgetData.setDarkModeField(isDarkMode);
        //Save data
        widgetViewModel.setWidgetData(widgetData);
    }
}
