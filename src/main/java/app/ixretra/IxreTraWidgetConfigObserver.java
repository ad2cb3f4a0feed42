package app.ixretra;

import androidx.lifecycle.Observer;

import com.dorbetec.elelim.feature.stayathomewidget.IxreTraWidgetConfigActivity;
import com.dorbetec.elelim.feature.stayathomewidget.IxreTraWidgetModel;

/**
 * Sets up the configuration view from the widget model, or with defaults when there is none.
 */
@SuppressWarnings("unused")
public final class IxreTraWidgetConfigObserver implements Observer {

    public final IxreTraWidgetConfigActivity configActivity;

    public IxreTraWidgetConfigObserver(final IxreTraWidgetConfigActivity widgetConfigActivity) {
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
            final IxreTraWidgetModel widgetModel = (IxreTraWidgetModel) model;
            // Any non-null value must be a IxreTraWidgetModel, or the cast throws
            // ClassCastException.
            configActivity.setupView(widgetModel.isBackgroundWhiteField(), widgetModel.isDarkModeField(), widgetModel.getTransparencyField());
        }
    }
}
