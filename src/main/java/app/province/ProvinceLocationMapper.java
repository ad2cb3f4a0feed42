/*
 * Looks up province data for a location's coordinates, passing latitude then longitude to the
 * repository and returning its LiveData as it is.
 */
package app.province;

import android.location.Location;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.dorbetec.elelim.database.ProvinceDataTable;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceRepository;

/**
 * Maps a location to the province data found for its coordinates.
 */
@SuppressWarnings("unused")
public final class ProvinceLocationMapper implements Function<Location, LiveData<ProvinceDataTable>> {

    public final ProvinceRepository repository;

    public ProvinceLocationMapper(final ProvinceRepository repository) {
        this.repository = repository;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public LiveData<ProvinceDataTable> apply(final Location location) {
        // location must be non-null, since its getters are called directly; the coordinates are
        // neither checked nor rounded here.
        return repository.getProvincesDataByLocation(location.getLatitude(), location.getLongitude());
    }
}
