package app.location;

import b.d.a.c.a_2;

import com.dorbetec.elelim.database.LocationTable;

public final class LocationIdMapper implements a_2 {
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
