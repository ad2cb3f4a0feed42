/*
 * Observes the traveler widget model and passes its background, dark mode and transparency
 * settings to the config activity's setupView, so the preview follows each model change.
 */
package app.bralatec;

import androidx.lifecycle.Observer;

import com.dorbetec.elelim.feature.zonetransitionalert.TravelerWidgetConfigActivity;
import com.dorbetec.elelim.feature.zonetransitionalert.TravelerWidgetModel;

/**
 * Sets up the configuration view from the widget model, or with defaults when there is none.
 */
@SuppressWarnings("unused")
public final class TravelerWidgetViewObserver implements Observer<TravelerWidgetModel> {

    public final TravelerWidgetConfigActivity configActivity;

    public TravelerWidgetViewObserver(final TravelerWidgetConfigActivity widgetConfigActivity) {
        this.configActivity = widgetConfigActivity;
    }

    @Override
    public void onChanged(final TravelerWidgetModel widgetModel) {
        if (widgetModel == null) {
            // With no model yet, setupView gets both flags false and transparency 100; otherwise
            // the model's three fields go through unchanged.
            configActivity.setupView(false, false, 100);
        }
        else {
            configActivity.setupView(widgetModel.isBackgroundWhiteField(), widgetModel.isDarkModeField(), widgetModel.getTransparencyField());
        }
    }
}
