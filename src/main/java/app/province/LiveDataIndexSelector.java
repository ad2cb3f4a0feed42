package app.province;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceModel;

/**
 * Picks the live data for the option numbers 1 to 3; other numbers give null.
 */
@SuppressWarnings("unused")
public final class LiveDataIndexSelector implements Function<Integer, LiveData<ProvinceModel>> {

    public final LiveData<ProvinceModel> fallbackData;

    public final LiveData<ProvinceModel> firstOptionData;

    public final LiveData<ProvinceModel> thirdOptionData;

    public LiveDataIndexSelector(final LiveData<ProvinceModel> fallbackData,
                                 final LiveData<ProvinceModel> firstOptionData,
                                 final LiveData<ProvinceModel> thirdOptionData) {
        this.fallbackData = fallbackData;
        this.firstOptionData = firstOptionData;
        this.thirdOptionData = thirdOptionData;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public LiveData<ProvinceModel> apply(final Integer index) {
        // A null index throws NullPointerException on unboxing. Number 2 gives the fallback data,
        // and 0, negatives and 4 or above give null.
        switch (index) {
            default:
                return null;
            case 1:
                return firstOptionData;
            case 2:
                return fallbackData;
            case 3:
                return thirdOptionData;
        }
    }
}
