/*
 * Handles the response to a zone lookup. The returned locations become table rows that are saved
 * in the background, the first one becomes the current location in default shared preferences and
 * in the repository, and the callback receives it as a bookmark. The insert task gets the key and
 * type that were current before this response, because they are read before being overwritten. An
 * empty or missing list clears the current location instead.
 */
package app.location;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import app.mapper.LocationTableMapper;

import com.android.volley.Response;

import com.dorbetec.elelim.api.LocationResponse;
import com.dorbetec.elelim.database.LocationTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FetchZoneSuccessListener implements Response.Listener<LocationResponse> {
   public final LocationRepository repository;
   public final LocationRepository.LocationCallback callback;

   public FetchZoneSuccessListener(LocationRepository repository, LocationRepository.LocationCallback callback) {
      this.repository = repository;
      this.callback = callback;
   }

   @Override
   public final void onResponse(LocationResponse result) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(repository.contextRef.get());
      LocationBookmark location = null;
      // An empty response, or one without a list, resets the stored key to 0 and the type to
      // empty, then reports a blank bookmark.
      if (result != null && result.getLocationList() != null && result.getLocationList().size() > 0) {
         List<LocationTable> locList = null;
         if (result.getLocationList() != null) {
            locList = new ArrayList<>();
            for (LocationResponse.Location item : result.getLocationList()) {
               LocationTable table;
               // Null items stay in the list as null rows, so positions still match the response.
               if (item == null) {
                  table = null;
               } else {
                  table = new LocationTable();
                  LocationTable.Id id = new LocationTable.Id();
                  id.setKeyIndexColumn(item.getKey());
                  // An item with no type is stored as "kecamatan". New rows are not marked as
                  // bookmarked; LocationDao.insertCurrentLocation keeps the mark of a saved one.
                  id.setTypeColumn(!TextUtils.isEmpty(item.getType()) ? item.getType() : "kecamatan");
                  table.setIdColumn(id);
                  table.setNameColumn(item.getName());
                  table.setCityColumn(item.getCity());
                  table.setProvinceColumn(item.getProvince());
                  table.setZoneColumn(item.getZone());
                  table.setBookmarkedColumn(false);
               }
               locList.add(table);
            }
         }
         Log.d(LocationRepository.TAG, "---##fetchZoneData::" + locList);
         // These are read before the loop below overwrites them, so the insert task sees the
         // previous current location, for example key 0 and type "" on first use.
         int locationKey = prefs.getInt("current_location_key", 0);
         String locationType = prefs.getString("current_location_type", "");
         // The insert runs on its own thread while preferences are updated here, so there is no
         // fixed order between the two.
         ExecutorService executor = Executors.newSingleThreadExecutor();
         executor.execute(new InsertCurrentLocationTask(repository,
               locList, locationKey, locationType));
         executor.shutdown();
         // The first item becomes current, the one the callback receives below.
         for (LocationTable item : locList.subList(0, 1)) {
            prefs.edit().putInt("current_location_key", item.getIdColumn().getKeyIndexColumn()).apply();
            prefs.edit().putString("current_location_type", item.getIdColumn().getTypeColumn()).apply();
            // The repository gets the same key and type that were just written to preferences.
            repository.setLocationId(item.getIdColumn().getKeyIndexColumn(), item.getIdColumn().getTypeColumn());
         }
         // With no callback, storage and preferences are still updated; only delivery of the
         // result is skipped.
         if (callback == null) return;
         //Convert first item from list
         List<LocationBookmark> list = LocationTableMapper.responseToBookmarks(result.getLocationList());
         // The callback receives the first converted item, the one preferences hold.
         if (list != null && list.size() > 0) {
            location = list.get(0);
         } else {
            // Reached when the mapper returns null or an empty list even though the response had
            // items.
            callback.onFailed();
            return;
         }
      } else {
         prefs.edit().putInt("current_location_key", 0).apply();
         prefs.edit().putString("current_location_type", "").apply();
         repository.setLocationId(0, "");
         if (callback == null) return;
         // The blank bookmark is built from 0 and two empty strings, matching the reset key and
         // type.
         location = new LocationBookmark(0, "", "");
      }
      //Return selected
      callback.onSuccess(location);
   }
}
