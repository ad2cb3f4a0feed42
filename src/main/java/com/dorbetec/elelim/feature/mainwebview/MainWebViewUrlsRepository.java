/*
 * Connects the web view's menu URLs stored in the local database with the remote API that
 * refreshes them. Callers read URLs per menu name as LiveData from the DAO. updateLanguage
 * resolves the app language from preferences or the system locale, then requests URLs for it and
 * hands this repository to the response listener. One shared instance holds the DAO and the API
 * client.
 */
package com.dorbetec.elelim.feature.mainwebview;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;

import app.mainwebview.MainWebViewUrlsSaver;

import com.dorbetec.elelim.api.ErrorListener;
import com.dorbetec.elelim.api.MainWebViewUrlsApi;
import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.database.MainWebViewUrlsDao;
import com.dorbetec.elelim.database.MainWebViewUrlsTable;

public class MainWebViewUrlsRepository {
    private static final String LOG_TAG = MainWebViewUrlsRepository.class.getSimpleName();
    private static MainWebViewUrlsRepository instance;

    private final MainWebViewUrlsApi api;
    private final MainWebViewUrlsDao dao;

    private MainWebViewUrlsRepository(Application application) {
        this.dao = AppDatabase.getInstance(application).getWebViewUrlDao();
        this.api = new MainWebViewUrlsApi(application);
    }

    /**
     * Lazily creates the single instance. Only the Application passed on the first call is used;
     * later arguments are ignored.
     */
    public static MainWebViewUrlsRepository getInstance(Application value) {
        if (instance == null) {
            synchronized (MainWebViewUrlsRepository.class) {
                if (instance == null) {
                    instance = new MainWebViewUrlsRepository(value);
                }
            }
        }
        return instance;
    }

    /**
     * Menu names are matched ignoring case, so "news" selects the well-being URL. Any unmatched
     * name, including "Home" or null, falls back to the dashboard URL.
     */
    public LiveData<String> getMenuUrlLiveData(String value) {
        if ("HealthService".equalsIgnoreCase(value)) {
            return dao.selectHealthServiceUrl();
        }

        if ("News".equalsIgnoreCase(value)) {
            return dao.selectWellBeingUrl();
        }

        if ("VaccineNews".equalsIgnoreCase(value)) {
            return dao.selectVaccineNewsUrl();
        }

        return dao.selectDashboardUrl();
    }

    public void updateLanguage(Context value) {
        String language = getLanguage(value);
        getWebViewUrls(language);
    }

    public String getLanguage(Context value) {
        String language = "en";
        // The default "en" is returned when the key is absent, so the locale branch below is
        // reached only when the stored value is empty.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(value);
        String languagePreference = sharedPref.getString("language_setting", "en");

        if (!TextUtils.isEmpty(languagePreference)) {
            language = languagePreference;
        } else {
            // Fall back to the system locale when no language is stored
            String languageTag = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).toLanguageTag();

            // The tag's language part decides: "id-ID" or "in" give "id", while "en-IN" and every
            // other locale keep "en".
            if (languageTag.toLowerCase().matches("(in|id)(-.*)?")) {
                language = "id";
            }
        }

        String LOG_PREFIX = "---##" + LOG_TAG + "::";

        Log.d(LOG_TAG, LOG_PREFIX + "getLanguage: " + language);

        return language;
    }

    private void getWebViewUrls(String value) {
        // Null or empty input becomes "en", and "in" in any case becomes "id". For example, "IN"
        // sends "id", while "fr" is passed on unchanged.
        String language = TextUtils.isEmpty(value) ? "en" : value;
        String languageParam = "";

        // Map the legacy "in" code to "id"
        if (language.equalsIgnoreCase("in")) {
            languageParam = "id";
        } else {
            languageParam = language;
        }

        MainWebViewUrlsSaver responseListener = new MainWebViewUrlsSaver(this);

        api.fetchWebViewUrls(languageParam, responseListener, new ErrorListener("fetchWebViewUrls"));
    }

    /**
     * Writes one row of URLs through the same DAO that backs getMenuUrlLiveData.
     */
    public void saveTable(MainWebViewUrlsTable item) {
        dao.insert(item);
    }
}
