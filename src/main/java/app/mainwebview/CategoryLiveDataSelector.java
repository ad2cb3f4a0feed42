package app.mainwebview;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

/**
 * Picks the live data that belongs to the given category name.
 */
@SuppressWarnings("unused")
public final class CategoryLiveDataSelector implements Function {

    public final LiveData newsData;

    public final LiveData healthServiceData;

    public final LiveData vaccineNewsData;

    public final LiveData defaultData;

    public CategoryLiveDataSelector(final LiveData newsData,
                                    final LiveData healthServiceData,
                                    final LiveData vaccineNewsData,
                                    final LiveData defaultData) {
        this.newsData = newsData;
        this.healthServiceData = healthServiceData;
        this.vaccineNewsData = vaccineNewsData;
        this.defaultData = defaultData;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public Object apply(final Object categoryValue) {
        final String category = (String) categoryValue;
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
