/*
 * Volley success handler that turns a location response into bookmarks, publishes them through
 * LiveData and stores their table rows with InsertLocationsTask on a one-shot background executor.
 * A null response is ignored, so nothing is published or stored.
 */
package app.location;

import androidx.lifecycle.MutableLiveData;

import app.mapper.LocationTableMapper;

import com.android.volley.Response;

import com.dorbetec.elelim.api.LocationResponse;
import com.dorbetec.elelim.database.LocationTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FetchLocationsSuccessListener implements Response.Listener<LocationResponse> {
   public final LocationRepository repository;
   public final MutableLiveData<List<LocationBookmark>> callback;

   public FetchLocationsSuccessListener(LocationRepository repository, MutableLiveData<List<LocationBookmark>> callback) {
      this.repository = repository;
      this.callback = callback;
   }

   @Override
   public final void onResponse(LocationResponse result) {
      if (result != null) {
         List<LocationBookmark> list = LocationTableMapper.responseToBookmarks(result.getLocationList());
         // LiveData.setValue must be called on the main thread, so this relies on the response
         // being delivered there.
         callback.setValue(list);
         // When the mapper returns null, a null list is passed on to InsertLocationsTask.
         List<LocationTable> finalList = list == null ? null : new ArrayList<>();
         if (list != null) {
            for (LocationBookmark location : list) {
               finalList.add(LocationTableMapper.toTable(location));
            }
         }
         // A new single-thread executor runs the insert once; shutdown lets the queued task finish
         // and then releases the thread.
         ExecutorService executor = Executors.newSingleThreadExecutor();
         executor.execute(new InsertLocationsTask(repository, finalList));
         executor.shutdown();
      }
   }
}
