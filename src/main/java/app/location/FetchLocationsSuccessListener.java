package app.location;

import app.mapper.LocationTableMapper;

import com.dorbetec.elelim.api.LocationResponse;
import com.dorbetec.elelim.database.LocationTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public final class FetchLocationsSuccessListener implements c.b.b.q.b_2 {
   public final LocationRepository repository;
   public final b.q.q callback;

   public FetchLocationsSuccessListener(LocationRepository repository, b.q.q callback) {
      this.repository = repository;
      this.callback = callback;
   }

   @Override
   public final void a(Object o) {
      LocationRepository repository = this.repository;
      b.q.q callback = this.callback;
      LocationResponse result = (LocationResponse) o;
      // A null response does nothing: no callback and no database write.
      if (result != null) {
         List<LocationBookmark> list = LocationTableMapper.responseToBookmarks(result.getLocationList());
         // The callback receives the converted list before the database write is queued.
         callback.l(list);
         // A null list stays null here rather than becoming empty.
         List<LocationTable> finalList = list == null ? null : new ArrayList<>();
         if (list != null) {
            for (LocationBookmark location : list) {
               finalList.add(LocationTableMapper.toTable(location));
            }
         }
         Executors.newSingleThreadExecutor().execute(new InsertLocationsTask(repository, finalList));
      }
   }
}
