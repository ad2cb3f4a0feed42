/*
 * Exposes the shared repository's widget data stream to the config screen and forwards widget ids
 * and saves to it. Every instance uses the same repository, so setting an id here changes what all
 * observers of getWidgetData receive.
 */
package com.dorbetec.elelim.feature.zonetransitionalert;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

public class TravelerWidgetViewModel extends AndroidViewModel {
    private final TravelerWidgetRepository repository;
    private final LiveData<TravelerWidgetModel> widgetData;

    public TravelerWidgetViewModel(Application application) {
        super(application);
        repository = TravelerWidgetRepository.getInstance(application);
        widgetData = repository.getWidgetData();
    }

    public LiveData<TravelerWidgetModel> getWidgetData() {
        return widgetData;
    }

    public void setWidgetData(TravelerWidgetModel widgetModel) {
        repository.insertWidgetData(widgetModel);
    }

    public void setWidgetId(int appWidgetId) {
        repository.setWidgetId(appWidgetId);
    }
}
