/*
 * Exposes the URL the main web view should load, chosen by the current menu and refreshed when the
 * language changes. Four derived LiveData each re-fetch URLs and then follow the stored URL of one
 * menu entry. The menu value picks among them through a selector. The language is seeded from
 * preferences at construction.
 */
package com.dorbetec.elelim.feature.mainwebview;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.mainwebview.CategoryLiveDataSelector;

public class MainWebViewUrlsViewModel extends AndroidViewModel {
    private final MainWebViewUrlsRepository repository;
    private final MutableLiveData<String> language;
    private final MutableLiveData<String> menu;

    private LiveData<String> webViewUrl;

    public MainWebViewUrlsViewModel(Application application) {
        super(application);
        repository = MainWebViewUrlsRepository.getInstance(application);
        language = new MutableLiveData<>();
        menu = new MutableLiveData<>();

        // Each switchMap runs its function only while its result is observed, so every active
        // branch starts its own fetch. The emitted language value is ignored, because
        // updateLanguage rereads preferences instead.
        final LiveData<String> dashboardLiveData = Transformations.switchMap(language, value -> {
            repository.updateLanguage(application);
            return repository.getMenuUrlLiveData("Home");
        });

        final LiveData<String> healthServiceLiveData = Transformations.switchMap(language, value -> {
            repository.updateLanguage(application);
            return repository.getMenuUrlLiveData("HealthService");
        });

        final LiveData<String> wellBeingLiveData = Transformations.switchMap(language, value -> {
            repository.updateLanguage(application);
            return repository.getMenuUrlLiveData("News");
        });

        final LiveData<String> vaccineLiveData = Transformations.switchMap(language, value -> {
            repository.updateLanguage(application);
            return repository.getMenuUrlLiveData("VaccineNews");
        });

        // No URL is emitted until setMenu has been called at least once.
        webViewUrl = Transformations.switchMap(menu, new CategoryLiveDataSelector(wellBeingLiveData, healthServiceLiveData, vaccineLiveData, dashboardLiveData));

        language.setValue(repository.getLanguage(application));
    }

    public LiveData<String> getWebViewUrl() {
        return webViewUrl;
    }

    public void needUpdateLanguage(Context value) {
        String language = repository.getLanguage(value);
        setLanguage(language);
    }

    /**
     * setValue must be called on the main thread, so call this and setMenu only from there.
     */
    public void setLanguage(String value) {
        language.setValue(value);
    }

    public void setMenu(String value) {
        menu.setValue(value);
    }
}
