/*
 * Selects which of three province LiveData sources to follow, keyed by a
 * ProvinceRepository.DATA_SOURCE_* constant, with the sources fixed at construction.
 */
package app.province;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceModel;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceRepository;

/**
 * Picks the live data for a ProvinceRepository.DATA_SOURCE_* number; other numbers give null.
 */
@SuppressWarnings("unused")
public final class LiveDataIndexSelector implements Function<Integer, LiveData<ProvinceModel>> {

    public final LiveData<ProvinceModel> widgetIdData;

    public final LiveData<ProvinceModel> locationKeyData;

    public final LiveData<ProvinceModel> locationData;

    public LiveDataIndexSelector(final LiveData<ProvinceModel> widgetIdData,
                                 final LiveData<ProvinceModel> locationKeyData,
                                 final LiveData<ProvinceModel> locationData) {
        this.widgetIdData = widgetIdData;
        this.locationKeyData = locationKeyData;
        this.locationData = locationData;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public LiveData<ProvinceModel> apply(final Integer dataSource) {
        // A null data source throws NullPointerException on unboxing.
        switch (dataSource) {
            // A number that matches none of the three constants returns null rather than a stream,
            // so callers must handle a missing source; placing default first does not change which
            // case matches.
            default:
                return null;
            // The labels compare against the repository's constants, so these must be distinct
            // compile-time values; for example a value equal to DATA_SOURCE_WIDGET_ID returns
            // widgetIdData.
            case ProvinceRepository.DATA_SOURCE_LOCATION_KEY:
                return locationKeyData;
            case ProvinceRepository.DATA_SOURCE_WIDGET_ID:
                return widgetIdData;
            case ProvinceRepository.DATA_SOURCE_LOCATION:
                return locationData;
        }
    }
}
