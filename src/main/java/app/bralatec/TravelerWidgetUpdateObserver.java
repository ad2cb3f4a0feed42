package app.bralatec;

import androidx.lifecycle.Observer;

import app.location.LocationBookmark;
import app.widget.ActivityWidgetViewUpdater;

import com.dorbetec.elelim.feature.zonetransitionalert.TravelerWidgetConfigActivity;
import com.dorbetec.elelim.feature.zonetransitionalert.TravelerWidgetViewUtils;

/**
 * Updates the widget preview from a changed location bookmark.
 */
@SuppressWarnings("unused")
public final class TravelerWidgetUpdateObserver implements Observer<LocationBookmark> {

    public final TravelerWidgetConfigActivity configActivity;

    public TravelerWidgetUpdateObserver(final TravelerWidgetConfigActivity widgetConfigActivity) {
        this.configActivity = widgetConfigActivity;
    }

    @Override
    public void onChanged(final LocationBookmark locationBookmark) {
        // A null bookmark leaves the preview unchanged.
        if (locationBookmark != null) {
            // The activity is passed both directly and wrapped in an ActivityWidgetViewUpdater.
            // The bookmark's name and zone are passed unchecked.
            TravelerWidgetViewUtils.updateAppWidget(configActivity, new ActivityWidgetViewUpdater(configActivity), locationBookmark.name, locationBookmark.zone);
        }
    }
}
