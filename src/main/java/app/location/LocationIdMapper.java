/*
 * Function from a location id to the DAO's LiveData for the row with that key and type, which is
 * the shape that Transformations.switchMap takes.
 */
package app.location;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.dorbetec.elelim.database.LocationTable;

public final class LocationIdMapper implements Function<LocationTable.Id, LiveData<LocationTable>> {
   public final LocationRepository repository;

   public LocationIdMapper(LocationRepository repository) {
      this.repository = repository;
   }

   @Override
   public final LiveData<LocationTable> apply(LocationTable.Id input) {
      return this.repository.locationDao.select(input.getKeyIndexColumn(), input.getTypeColumn());
   }
}
