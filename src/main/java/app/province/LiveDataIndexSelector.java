package app.province;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

/**
 * Picks the live data for the option numbers 1 to 3; other numbers give null.
 */
@SuppressWarnings("unused")
public final class LiveDataIndexSelector implements Function {

    public final LiveData fallbackData;

    public final LiveData firstOptionData;

    public final LiveData thirdOptionData;

    public LiveDataIndexSelector(final LiveData fallbackData,
                                 final LiveData firstOptionData,
                                 final LiveData thirdOptionData) {
        this.fallbackData = fallbackData;
        this.firstOptionData = firstOptionData;
        this.thirdOptionData = thirdOptionData;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public Object apply(final Object index) {
        // A null index throws NullPointerException on unboxing. Number 2 gives the fallback data,
        // and 0, negatives and 4 or above give null.
        switch ((Integer) index) {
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
