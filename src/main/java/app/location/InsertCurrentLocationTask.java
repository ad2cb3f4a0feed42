/*
 * Runnable that hands a list of location rows, together with the key and type of the previously
 * current location, to the DAO's insertCurrentLocation when run.
 */
package app.location;

import com.dorbetec.elelim.database.LocationTable;

import java.util.List;

public final class InsertCurrentLocationTask implements Runnable {
   public final LocationRepository repository;
   public final List<LocationTable> locations;
   /**
    * The key and type are the values read from preferences before the new current location was
    * stored.
    */
   public final int locationKey;
   public final String locationType;

   public InsertCurrentLocationTask(LocationRepository repository,
                             List<LocationTable> locations,
                             int locationKey, String locationType) {
      this.repository = repository;
      this.locations = locations;
      this.locationKey = locationKey;
      this.locationType = locationType;
   }

   @Override
   public final void run() {
      repository.locationDao.insertCurrentLocation(locations, locationKey, locationType);
   }
}
