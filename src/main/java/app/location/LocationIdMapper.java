package app.location;

import androidx.arch.core.util.Function;

import com.dorbetec.elelim.database.LocationTable;

public final class LocationIdMapper implements Function {
   public final LocationRepository repository;

   public LocationIdMapper(LocationRepository repository) {
      this.repository = repository;
   }

   /**
    * Maps a composite id to the DAO row that has the same key and type.
    */
   @Override
   public final Object apply(Object o) {
      LocationTable.Id input = (LocationTable.Id) o;
      return this.repository.locationDao.select(input.getKeyIndexColumn(), input.getTypeColumn());
   }
}
