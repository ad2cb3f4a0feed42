/*
 * Runnable that passes a prepared list of location rows to the DAO's insertLocations when run. The
 * list is passed as given, including null when FetchLocationsSuccessListener's mapper returned
 * null.
 */
package app.location;

import com.dorbetec.elelim.database.LocationTable;

import java.util.List;

public final class InsertLocationsTask implements Runnable {
   public final LocationRepository repository;
   public final List<LocationTable> locations;

   public InsertLocationsTask(LocationRepository repository,
                       List<LocationTable> locations) {
      this.repository = repository;
      this.locations = locations;
   }

   @Override
   public final void run() {
      repository.locationDao.insertLocations(locations);
   }
}
