/*
 * Fills the widget's views through a WidgetViewUpdater from a list of bookmarks.
 * updateWidgetDataViews first hides every location slot and shows the loading state, then moves
 * the bookmark matching the saved current location to the front and fills up to three slots. Each
 * slot goes through updateWidgetDataView, which maps the zone label to an icon and colour string
 * and calls setDataView to arrange the text for orientation and language. A tap on a slot sends an
 * intent carrying the bookmark's type, key and name under that slot's own action.
 */
package com.dorbetec.elelim.feature.stayathomewidget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.PreferenceManager;

import app.location.LocationBookmark;
import app.widget.WidgetViewUpdater;

import com.dorbetec.elelim.R;

import java.util.List;
import java.util.Locale;

public class IxreTraWidgetViewUtils {

    /**
     * The extras identify the bookmark; the action string passed in differs for each of the three
     * slots.
     */
    private static Intent createLocationIntent(LocationBookmark location, String action) {
        Intent intent = new Intent(action);
        //        location type
        intent.putExtra("pinned_type", location.code);
        //        location key
        intent.putExtra("pinned_key", location.locationId);
        //        location name
        intent.putExtra("pinned_name", location.name);
        return intent;
    }

    /**
     * bgRes is the slot container, made visible and clickable; the other ids are views inside it.
     * Labels are matched exactly and case-sensitively, and English and Indonesian labels share
     * cases, e.g. both "medium" and "RESIKO RENDAH" give the low-risk icon with yellow text, while
     * only "RESIKO SEDANG" gives orange.
     */
    private static void updateWidgetDataView(Context context, WidgetViewUpdater viewUpdater, LocationBookmark locationBookmark, int bgRes, int txtName, int txtNoData, int imageRiskLevel, int txtRiskLevel, String action) {
        viewUpdater.setVisibility(bgRes, View.VISIBLE);
        viewUpdater.setClickIntent(context, bgRes, createLocationIntent(locationBookmark, action));
        viewUpdater.setText(txtName, locationBookmark.name);
        // A null zone becomes empty, which falls to the not-available branch.
        String zone = locationBookmark.zone != null ? locationBookmark.zone : "";
        int icon;
        int text;
        switch (zone) {
            case "high":
            case "RESIKO TINGGI":
                icon = R.drawable.icon_high_risk_transparent;
                text = R.string.red;
                setDataView(context, viewUpdater, txtRiskLevel, imageRiskLevel, text, icon);
                break;
            case "RESIKO SEDANG":
                icon = R.drawable.icon_medium_risk_transparent;
                text = R.string.orange;
                setDataView(context, viewUpdater, txtRiskLevel, imageRiskLevel, text, icon);
                break;
            case "medium":
            case "RESIKO RENDAH":
                icon = R.drawable.icon_low_risk_transparent;
                text = R.string.yellow;
                setDataView(context, viewUpdater, txtRiskLevel, imageRiskLevel, text, icon);
                break;
            case "low":
            case "TIDAK ADA KASUS":
            case "TIDAK TERDAMPAK":
                icon = R.drawable.icon_no_risk_transparent;
                text = R.string.green;
                setDataView(context, viewUpdater, txtRiskLevel, imageRiskLevel, text, icon);
                break;
            // Any other label, including an empty one, shows only the not-available message and
            // leaves the zone icon and text hidden from the reset.
            default:
                String message = context.getString(R.string.zone_data) + "\n" + context.getString(R.string.not_available);
                // Landscape joins the two parts with a space instead of a newline, keeping the
                // message on one line.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    message = context.getString(R.string.zone_data) + " " + context.getString(R.string.not_available);
                viewUpdater.setText(txtNoData, message);
                viewUpdater.setVisibility(txtNoData, View.VISIBLE);
                break;
        }
    }

    /**
     * Resetting every slot first stops slots from an earlier, longer list from staying visible. A
     * null list leaves the loading state shown.
     */
    public static void updateWidgetDataViews(Context context, WidgetViewUpdater viewUpdater, List<LocationBookmark> locationBookmarks) {
        //        if widget data length > 0 layout visibility changes to GONE, otherwise
        //        loading layout persists
        viewUpdater.setVisibility(R.id.layout_stay_at_home_widget_loading, View.VISIBLE);
        viewUpdater.setVisibility(R.id.image_stay_at_home_widget_app_logo, View.VISIBLE);
        viewUpdater.setVisibility(R.id.text_stay_at_home_widget_title, View.GONE);
        viewUpdater.setVisibility(R.id.layout_stay_at_home_widget_location_first, View.GONE);
        viewUpdater.setVisibility(R.id.image_stay_at_home_widget_zone_first, View.GONE);
        viewUpdater.setVisibility(R.id.text_stay_at_home_widget_zone_first, View.GONE);
        viewUpdater.setVisibility(R.id.text_stay_at_home_widget_no_data_first, View.GONE);
        viewUpdater.setVisibility(R.id.layout_stay_at_home_widget_location_second, View.GONE);
        viewUpdater.setVisibility(R.id.image_stay_at_home_widget_zone_second, View.GONE);
        viewUpdater.setVisibility(R.id.text_stay_at_home_widget_zone_second, View.GONE);
        viewUpdater.setVisibility(R.id.text_stay_at_home_widget_no_data_second, View.GONE);
        viewUpdater.setVisibility(R.id.layout_stay_at_home_widget_location_third, View.GONE);
        viewUpdater.setVisibility(R.id.image_stay_at_home_widget_zone_third, View.GONE);
        viewUpdater.setVisibility(R.id.text_stay_at_home_widget_zone_third, View.GONE);
        viewUpdater.setVisibility(R.id.text_stay_at_home_widget_no_data_third, View.GONE);
        if (locationBookmarks != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The saved current location is identified by key and type; if no bookmark matches,
            // the list order is left unchanged.
            int currentLocationKey = prefs.getInt("current_location_key", 0);
            String currentLocationType = prefs.getString("current_location_type", "");
            for (LocationBookmark bookmark : locationBookmarks) {
                // The matching bookmark is moved to the front of the caller's own list, which must
                // therefore be mutable. The break right after remove and add keeps the for-each
                // iterator from advancing over the changed list, which would throw
                // ConcurrentModificationException.
                if (bookmark.locationId == currentLocationKey && bookmark.code.equalsIgnoreCase(currentLocationType)) {
                    locationBookmarks.remove(bookmark);
                    locationBookmarks.add(0, bookmark);
                    break;
                }
            }
            // Only this branch hides the loading layout and logo, so an empty list keeps the
            // loading state. Bookmarks after the third are not shown.
            if (locationBookmarks.size() > 0) {
                viewUpdater.setVisibility(R.id.layout_stay_at_home_widget_loading, View.GONE);
                viewUpdater.setVisibility(R.id.image_stay_at_home_widget_app_logo, View.GONE);
                viewUpdater.setVisibility(R.id.text_stay_at_home_widget_title, View.VISIBLE);
                updateWidgetDataView(context, viewUpdater, locationBookmarks.get(0), R.id.layout_stay_at_home_widget_location_first, R.id.text_stay_at_home_widget_location_first, R.id.text_stay_at_home_widget_no_data_first, R.id.image_stay_at_home_widget_zone_first, R.id.text_stay_at_home_widget_zone_first, "elelim.onclick.widget_pinned1");
            }
            if (locationBookmarks.size() > 1) {
                updateWidgetDataView(context, viewUpdater, locationBookmarks.get(1), R.id.layout_stay_at_home_widget_location_second, R.id.text_stay_at_home_widget_location_second, R.id.text_stay_at_home_widget_no_data_second, R.id.image_stay_at_home_widget_zone_second, R.id.text_stay_at_home_widget_zone_second, "elelim.onclick.widget_pinned2");
            }
            if (locationBookmarks.size() > 2) {
                updateWidgetDataView(context, viewUpdater, locationBookmarks.get(2), R.id.layout_stay_at_home_widget_location_third, R.id.text_stay_at_home_widget_location_third, R.id.text_stay_at_home_widget_no_data_third, R.id.image_stay_at_home_widget_zone_third, R.id.text_stay_at_home_widget_zone_third, "elelim.onclick.widget_pinned3");
            }
        }
    }

    /**
     * Builds the risk text as colour then zone word; e.g. red in portrait gives the red string, a
     * newline, then the zone string, and landscape uses a space instead.
     */
    private static void setDataView(Context context, WidgetViewUpdater viewUpdater, int txtRiskLevel, int imageRiskLevel, int text, int icon) {
        String risk = context.getString(text) + "\n" + context.getString(R.string.zone);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            risk = context.getString(text) + " " + context.getString(R.string.zone);
        // When the language code contains "in" or "id", the order is flipped so the zone word
        // comes first, with the same newline or space choice.
        if (!TextUtils.isEmpty(Locale.getDefault().getLanguage()) && Locale.getDefault().getLanguage().toLowerCase().contains("in") || Locale.getDefault().getLanguage().toLowerCase().contains("id")) {
            risk = context.getString(R.string.zone) + "\n" + context.getString(text);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                risk = context.getString(R.string.zone) + " " + context.getString(text);
        }
        // The risk icon and text become visible only here, so a slot is shown with them only when
        // its zone label matched a case.
        viewUpdater.setText(txtRiskLevel, risk);
        viewUpdater.setImageResource(imageRiskLevel, icon);
        viewUpdater.setVisibility(txtRiskLevel, View.VISIBLE);
        viewUpdater.setVisibility(imageRiskLevel, View.VISIBLE);
    }
}
