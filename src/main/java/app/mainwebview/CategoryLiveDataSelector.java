/*
 * Maps a category name to one of four LiveData streams held from construction, comparing names
 * case-insensitively; any unmatched name falls back to the default stream.
 */
package app.mainwebview;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

/**
 * Picks the live data that belongs to the given category name.
 */
@SuppressWarnings("unused")
public final class CategoryLiveDataSelector implements Function<String, LiveData<String>> {

    public final LiveData<String> newsData;

    public final LiveData<String> healthServiceData;

    public final LiveData<String> vaccineNewsData;

    public final LiveData<String> defaultData;

    public CategoryLiveDataSelector(final LiveData<String> newsData,
                                    final LiveData<String> healthServiceData,
                                    final LiveData<String> vaccineNewsData,
                                    final LiveData<String> defaultData) {
        this.newsData = newsData;
        this.healthServiceData = healthServiceData;
        this.vaccineNewsData = vaccineNewsData;
        this.defaultData = defaultData;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public LiveData<String> apply(final String category) {
        // Calling equalsIgnoreCase on the literal means a null category fails every test and gets
        // defaultData; for example "news" returns newsData, while "Vaccine News" with a space
        // matches nothing and returns defaultData.
        if ("News".equalsIgnoreCase(category)) {
            return newsData;
        }
        if ("HealthService".equalsIgnoreCase(category)) {
            return healthServiceData;
        }
        if ("VaccineNews".equalsIgnoreCase(category)) {
            return vaccineNewsData;
        }
        return defaultData;
    }
}
