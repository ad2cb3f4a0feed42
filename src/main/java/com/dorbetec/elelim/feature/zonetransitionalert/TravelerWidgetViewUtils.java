/*
 * Fills a traveler widget's views through a WidgetViewUpdater from a location name and a zone
 * status string. updateAppWidget sets the title and name. It then matches the status against
 * lower-case and upper-case labels to pick a colour text and icon through setDataView, or shows a
 * no-data message. Two-part labels are joined by a newline in portrait and by a space in
 * landscape. It finishes by showing the data block and hiding the loading block.
 */
package com.dorbetec.elelim.feature.zonetransitionalert;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.widget.WidgetViewUpdater;

import com.dorbetec.elelim.R;

import java.util.Locale;

/**
 *
 * Helper class for updating a widget.
 *
 * **/
public final class TravelerWidgetViewUtils {
    private static final String LOG_TAG = TravelerWidgetViewUtils.class.getSimpleName();

    /**
     * Joins the colour text with the zone word and sets the icon. It makes the zone text and icon
     * visible and hides the no-data text, reversing what the default branch of updateAppWidget
     * hides.
     */
    private static void setDataView(
        Context context,
        WidgetViewUpdater updater,
        int stringId,
        int drawableId
    ) {
        String text = context.getString(stringId) + "\n" + context.getString(R.string.zone);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            text = context.getString(stringId) + " " + context.getString(R.string.zone);
        }
        
        // When the default language code contains "in" or "id", the zone word goes first. With
        // colour text C and zone text Z, portrait gives "Z\nC" instead of "C\nZ".
        if (!TextUtils.isEmpty(Locale.getDefault().getLanguage()) && Locale.getDefault().getLanguage().toLowerCase().contains("in") || Locale.getDefault().getLanguage().toLowerCase().contains("id")) {
            text = context.getString(R.string.zone) + "\n" + context.getString(stringId);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                text = context.getString(R.string.zone) + " " + context.getString(stringId);
            }
        }
        updater.setText(R.id.text_traveler_widget_zone_data, text);
        updater.setImageResource(R.id.image_traveler_widget_zone_data, drawableId);
        updater.setVisibility(R.id.text_traveler_widget_no_data, View.GONE);
        updater.setVisibility(R.id.image_traveler_widget_zone_data, View.VISIBLE);
        updater.setVisibility(R.id.text_traveler_widget_zone_data, View.VISIBLE);
    }

    /**
     * Updates the widget view.
     *
     * @param context   The context.
     * @param updater   The widget updater.
     * @param name      The current location name.
     * @param status   The data status;
     */
    public static void updateAppWidget(Context context, WidgetViewUpdater updater, String name, String status) {
        Log.d(LOG_TAG, "---##updateAppWidget::Name" + name + ", Status: " + status);

        updater.setText(R.id.text_traveler_widget_title, context.getString(R.string.your_location));

        // A null or empty name is replaced by the location and not-found strings, joined by a
        // newline, or by a space in landscape.
        if (TextUtils.isEmpty(name)) {
            name = context.getString(R.string.location) + "\n" + context.getString(R.string.not_found);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                name = context.getString(R.string.location) + " " + context.getString(R.string.not_found);
            }
        }
        updater.setText(R.id.text_traveler_widget_location, name);

        // Several statuses share a branch: "medium" and "RESIKO RENDAH" both give yellow with the
        // low-risk icon, while only "RESIKO SEDANG" gives orange. Matching is exact and
        // case-sensitive, so "Medium" falls to the default.
        switch (status) {
            case "medium":
            case "RESIKO RENDAH":
                setDataView(context, updater, R.string.yellow, R.drawable.icon_low_risk_transparent);
                break;
            case "low":
            case "TIDAK ADA KASUS":
            case "TIDAK TERDAMPAK": 
                setDataView(context, updater, R.string.green, R.drawable.icon_no_risk_transparent);
                break;
            case "high":
            case "RESIKO TINGGI": 
                setDataView(context, updater, R.string.red, R.drawable.icon_high_risk_transparent);
                break;
            case "RESIKO SEDANG":
                setDataView(context, updater, R.string.orange, R.drawable.icon_medium_risk_transparent);
                break;
            // Any other status hides the icon and zone text and puts the zone-data not-available
            // message in the no-data view.
            default: {
                String text = context.getString(R.string.zone_data) + "\n" + context.getString(R.string.not_available);
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    text = context.getString(R.string.zone_data) + " " + context.getString(R.string.not_available);
                }
                
                updater.setText(R.id.text_traveler_widget_no_data, text);
                updater.setVisibility(R.id.image_traveler_widget_zone_data, View.GONE);
                updater.setVisibility(R.id.text_traveler_widget_zone_data, View.GONE);
                updater.setVisibility(R.id.text_traveler_widget_no_data, View.VISIBLE);
            }
        }

        // Runs after every branch, so the widget leaves its loading state even when no zone data
        // is available.
        updater.setVisibility(R.id.layout_traveler_widget_data, View.VISIBLE);
        updater.setVisibility(R.id.layout_traveler_widget_loading, View.GONE);
    }
}
