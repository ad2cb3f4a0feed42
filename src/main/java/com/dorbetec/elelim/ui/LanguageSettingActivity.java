/*
 * Lets the user switch the app between English and Indonesian, stored as "en" or "in" under
 * "language_setting" in default shared preferences. A tap on the language not currently chosen
 * records a Countly event, saves the code and a "language_changed" flag, passes the code to
 * MainWebViewUrlsViewModel, asks three home-screen widget providers to update, marks the choice
 * and recreates the activity. With no stored setting, the device's system locale decides which
 * entry is marked, and nothing is saved.
 */
package com.dorbetec.elelim.ui;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import app.BaseActivity;

import com.dorbetec.elelim.R;
import com.dorbetec.elelim.feature.mainwebview.MainWebViewUrlsViewModel;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceDailyStatWidget;
import com.dorbetec.elelim.feature.stayathomewidget.IxreTraWidget;
import com.dorbetec.elelim.feature.zonetransitionalert.TravelerWidget;

import ly.count.android.sdk.Countly;

public class LanguageSettingActivity extends BaseActivity {
    private static final String LOG_TAG = LanguageSettingActivity.class.getSimpleName();

    private TextView englishText, indonesianText;
    private MainWebViewUrlsViewModel mainWebViewUrlsViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);

        getToolbar().setTitle(R.string.menu_language);

        mainWebViewUrlsViewModel = new ViewModelProvider(this).get(MainWebViewUrlsViewModel.class);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Read once per onCreate; both click lambdas compare against this value, and the
        // recreate() after each change makes a fresh onCreate read the new one.
        String languageSetting = preferences.getString("language_setting", "");
        englishText = findViewById(R.id.text_language_setting_english);
        indonesianText = findViewById(R.id.text_language_setting_indonesia);

        englishText.setOnClickListener(view -> {
            // English acts when nothing is stored or an Indonesian code is stored, so tapping the
            // already selected English entry does nothing; with nothing stored, either tap saves a
            // choice.
            if (TextUtils.isEmpty(languageSetting) ||
                    languageSetting.equalsIgnoreCase("in") ||
                    languageSetting.equalsIgnoreCase("id")) {
                // Language English Selected Event count added
                Countly.sharedInstance().events().recordEvent("LanguageEnglish", 1);

                // apply() updates the in-memory preferences at once, so the recreated activity
                // sees the new value even while the disk write is still pending.
                preferences.edit()
                        .putString("language_setting", "en")
                        .apply();
                preferences.edit()
                        .putBoolean("language_changed", true)
                        .apply();

                /* Update ViewModel language */
                mainWebViewUrlsViewModel.setLanguage("en");

                refreshAllWidgets(getApplicationContext());

                onEnglishSelected();

                recreate();
            }
        });

        indonesianText.setOnClickListener(view -> {
            if (TextUtils.isEmpty(languageSetting) || languageSetting.equalsIgnoreCase("en")) {
                // Language Indonesian Selected Event count added
                Countly.sharedInstance().events().recordEvent("LanguageIndonesian", 1);

                preferences.edit()
                        .putString("language_setting", "in")
                        .apply();
                preferences.edit()
                        .putBoolean("language_changed", true)
                        .apply();

                /* Update ViewModel language */
                mainWebViewUrlsViewModel.setLanguage("in");

                refreshAllWidgets(getApplicationContext());

                onIndonesianSelected();

                recreate();
            }
        });

        if (TextUtils.isEmpty(languageSetting)) {
            // Resources.getSystem() gives the device configuration rather than this app's
            // resources, so the first locale here is the device's own.
            String languageTag = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).toLanguageTag();
            Log.d(LOG_TAG, "---##onCreate::Language Tag: " + languageTag);
            // A tag whose language part is "in" or "id", in any case, selects Indonesian. Everything
            // else, "en-IN" too, shows English.
            if (languageTag.toLowerCase().matches("(in|id)(-.*)?")) {
                onIndonesianSelected();
            } else {
                onEnglishSelected();
            }
        } else {
            Log.d(LOG_TAG, "---##onCreate::Language Setting: " + languageSetting);
            // A stored value is tested by substring: "in" and "id" mark Indonesian, "en" marks
            // English.
            if (languageSetting.toLowerCase().contains("in") || languageSetting.toLowerCase().contains("id")) {
                onIndonesianSelected();
            } else {
                onEnglishSelected();
            }
        }
    }

    /**
     * The selected entry gets a "> " prefix and the highlight colour, the other its plain string
     * and the normal colour; onIndonesianSelected is the mirror image.
     */
    private void onEnglishSelected() {
        englishText.setText("> " + getString(R.string.language_setting_english));
        englishText.setTextColor(Color.parseColor("#1A80E4"));
        indonesianText.setText(R.string.language_setting_indonesian);
        indonesianText.setTextColor(Color.parseColor("#28292B"));
    }

    private void onIndonesianSelected() {
        indonesianText.setText("> " + getString(R.string.language_setting_indonesian));
        indonesianText.setTextColor(Color.parseColor("#1A80E4"));
        englishText.setText(R.string.language_setting_english);
        englishText.setTextColor(Color.parseColor("#28292B"));
    }

    /**
     * Sends each of the three widget providers an explicit ACTION_APPWIDGET_UPDATE broadcast
     * carrying the ids of its placed instances, so those widgets are asked to update after a
     * language change; a provider with no placed widgets receives an empty id array.
     */
    private void refreshAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids;

        // The same three steps repeat per provider: look up its ids, build an intent aimed at that
        // class, broadcast it from the given context.
        ComponentName thisWidget = new ComponentName(context, TravelerWidget.class);
        ids = appWidgetManager.getAppWidgetIds(thisWidget);
        Intent travelerIntent = new Intent(context, TravelerWidget.class);
        travelerIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        travelerIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(travelerIntent);

        thisWidget = new ComponentName(context, IxreTraWidget.class);
        ids = appWidgetManager.getAppWidgetIds(thisWidget);
        Intent ixreTraIntent = new Intent(context, IxreTraWidget.class);
        ixreTraIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        ixreTraIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(ixreTraIntent);

        thisWidget = new ComponentName(context, ProvinceDailyStatWidget.class);
        ids = appWidgetManager.getAppWidgetIds(thisWidget);
        Intent provinceIntent = new Intent(context, ProvinceDailyStatWidget.class);
        provinceIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        provinceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(provinceIntent);
    }
}
