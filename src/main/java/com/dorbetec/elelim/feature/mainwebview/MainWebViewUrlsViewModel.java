package com.dorbetec.elelim.feature.mainwebview;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import b.j.b.g_2;
import b.q.a_2;
import b.q.q;

import app.mainwebview.CategoryLiveDataSelector;

/**
 * Exposes one web view URL chosen by menu and refreshed when the language changes.
 */
public class MainWebViewUrlsViewModel extends a_2 {
    private final MainWebViewUrlsRepository repository;
    private final q<String> language;
    private final q<String> menu;

    private LiveData<String> webViewUrl;

    public MainWebViewUrlsViewModel(Application application) {
        super(application);
        repository = MainWebViewUrlsRepository.getInstance(application);
        language = new q<>();
        menu = new q<>();

        // updateLanguage rereads the language from the stored preference through application, not
        // from value.
        final LiveData<String> dashboardLiveData = g_2.C(language, value -> {
            repository.updateLanguage(application);
            return repository.getMenuUrlLiveData("Home");
        });

        final LiveData<String> healthServiceLiveData = g_2.C(language, value -> {
            repository.updateLanguage(application);
            return repository.getMenuUrlLiveData("HealthService");
        });

        final LiveData<String> wellBeingLiveData = g_2.C(language, value -> {
            repository.updateLanguage(application);
            return repository.getMenuUrlLiveData("News");
        });

        final LiveData<String> vaccineLiveData = g_2.C(language, value -> {
            repository.updateLanguage(application);
            return repository.getMenuUrlLiveData("VaccineNews");
        });

        // The argument order here is well-being, health service, vaccine, dashboard. It must match
        // the CategoryLiveDataSelector parameters.
        webViewUrl = g_2.C(menu, new CategoryLiveDataSelector(wellBeingLiveData, healthServiceLiveData, vaccineLiveData, dashboardLiveData));

        // The initial language is set last, so every derived LiveData already exists when it
        // arrives.
        language.l(repository.getLanguage(application));
    }

    public LiveData<String> getWebViewUrl() {
        return webViewUrl;
    }

    /**
     * Rereads the stored preference and pushes it, which triggers a new fetch through the lambdas
     * above.
     */
    public void needUpdateLanguage(Context value) {
        String language = repository.getLanguage(value);
        setLanguage(language);
    }

    public void setLanguage(String value) {
        language.l(value);
    }

    public void setMenu(String value) {
        menu.l(value);
    }
}
