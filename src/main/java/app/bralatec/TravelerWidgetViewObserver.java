package app.bralatec;

import androidx.lifecycle.Observer;

import com.dorbetec.elelim.feature.zonetransitionalert.TravelerWidgetConfigActivity;
import com.dorbetec.elelim.feature.zonetransitionalert.TravelerWidgetModel;

/**
 * Sets up the configuration view from the widget model, or with defaults when there is none.
 */
@SuppressWarnings("unused")
public final class TravelerWidgetViewObserver implements Observer {

    public final TravelerWidgetConfigActivity configActivity;

    public TravelerWidgetViewObserver(final TravelerWidgetConfigActivity widgetConfigActivity) {
        this.configActivity = widgetConfigActivity;
    }

    @Override
    public void onChanged(final Object model) {
        // With no model, the view starts with both flags false and 100 in the slot that
        // getTransparencyField fills otherwise.
        if (model == null) {
            configActivity.setupView(false, false, 100);
        }
        else {
            // Any non-null value must be a TravelerWidgetModel, or the cast throws
            // ClassCastException.
            final TravelerWidgetModel widgetModel = (TravelerWidgetModel) model;
            configActivity.setupView(widgetModel.isBackgroundWhiteField(), widgetModel.isDarkModeField(), widgetModel.getTransparencyField());
        }
    }
}
