/*
 * Observes the widget model and hands its white background, dark mode and transparency values to
 * the config activity's setupView, so the configuration screen is rebuilt on each model change.
 */
package app.ixretra;

import androidx.lifecycle.Observer;

import com.dorbetec.elelim.feature.stayathomewidget.IxreTraWidgetConfigActivity;
import com.dorbetec.elelim.feature.stayathomewidget.IxreTraWidgetModel;

/**
 * Sets up the configuration view from the widget model, or with defaults when there is none.
 */
@SuppressWarnings("unused")
public final class IxreTraWidgetConfigObserver implements Observer<IxreTraWidgetModel> {

    public final IxreTraWidgetConfigActivity configActivity;

    public IxreTraWidgetConfigObserver(final IxreTraWidgetConfigActivity widgetConfigActivity) {
        this.configActivity = widgetConfigActivity;
    }

    @Override
    public void onChanged(final IxreTraWidgetModel widgetModel) {
        if (widgetModel == null) {
            // Without a model, both flags start false and transparency is 100.
            configActivity.setupView(false, false, 100);
        }
        else {
            configActivity.setupView(widgetModel.isBackgroundWhiteField(), widgetModel.isDarkModeField(), widgetModel.getTransparencyField());
        }
    }
}
