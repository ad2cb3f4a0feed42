/*
 * Gives UI code lifecycle-aware access to ProvinceRepository, built with the Application
 * constructor so its LiveData chains exist. The setters forward to the repository's inputs, and
 * the province and widget streams are fetched once in the constructor, so every caller observes
 * the same LiveData objects.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

import android.app.Application;
import android.location.Location;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class ProvinceViewModel extends AndroidViewModel {
    private final ProvinceRepository repository;
    private final LiveData<ProvinceModel> provinceData;
    private final LiveData<ProvinceDailyStatWidgetModel> widgetData;

    public LiveData<ProvinceModel> getProvinceData() {
        return provinceData;
    }
    /**
     * Unlike the other getters, each call starts a new request and returns a new LiveData.
     */
    public LiveData<List<ProvinceModel>> getProvinces() {
        return repository.getProvinces();
    }
    public LiveData<ProvinceDailyStatWidgetModel> getWidgetData() {
        return widgetData;
    }

    public void setDataSource(int source) {
        repository.setDataSource(source);
    }
    public void setKeyIndex(int index) {
        repository.setKeyIndex(index);
    }
    public void setLocation(Location loc) {
        repository.setLocation(loc);
    }
    public void setWidgetData(ProvinceDailyStatWidgetModel provinceDailyStatWidgetModel) {
        // The insert runs on a background executor, and the caller is not told when it has
        // finished.
        repository.insertWidgetData(provinceDailyStatWidgetModel);
    }
    public void setWidgetId(int id) {
        repository.setWidgetId(id);
    }

    public ProvinceViewModel(Application application) {
        super(application);
        repository = new ProvinceRepository(application);
        provinceData = repository.getProvinceData();
        widgetData = repository.getWidgetData();
    }
}
