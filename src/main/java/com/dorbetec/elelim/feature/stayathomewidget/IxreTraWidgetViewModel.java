/*
 * Gives widget UI code access to the shared widget repository: it holds the repository's two
 * LiveData streams, which follow the id last passed to setWidgetId, and forwards models from its
 * setters to background database writes.
 */
package com.dorbetec.elelim.feature.stayathomewidget;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.location.LocationBookmark;

import java.util.List;

public class IxreTraWidgetViewModel extends AndroidViewModel {

    private final LiveData<IxreTraWidgetModel> widgetData;
    private final IxreTraWidgetRepository repository;
    private final LiveData<List<LocationBookmark>> pinnedLocations;

    public IxreTraWidgetViewModel(Application application) {
        super(application);
        // Using the shared instance means every view model observes the same widgetId-driven
        // streams.
        repository = IxreTraWidgetRepository.getInstance(application);
        widgetData = repository.getWidgetData();
        pinnedLocations = repository.getPinnedLocations();
    }

    public LiveData<List<LocationBookmark>> getPinnedLocations() {
        return pinnedLocations;
    }

    public LiveData<IxreTraWidgetModel> getWidgetData() {
        return widgetData;
    }

    public void setPinnedLocations(IxreTraWidgetModel model) {
        repository.insertPinnedLocations(model);
    }

    public void setWidgetData(IxreTraWidgetModel data) {
        repository.insertWidgetData(data);
    }

    public void setWidgetId(int id) {
        repository.setWidgetId(id);
    }
}
