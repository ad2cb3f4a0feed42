/*
 * View model that exposes the shared repository's bookmark list and selected location as LiveData.
 */
package app.location;

import android.app.Application;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.AndroidViewModel;

import java.util.List;

public class LocationViewModel extends AndroidViewModel {
   public final LocationRepository repository;
   public final LiveData<List<LocationBookmark>> locations;
   public final LiveData<LocationBookmark> selectedLocation;

   public LocationViewModel(Application context) {
      super(context);
      // Double-checked creation keeps a single repository for the whole process, built from the
      // Application context.
      if (LocationRepository.instance == null) {
         synchronized (LocationRepository.class) {
            if (LocationRepository.instance == null) {
               LocationRepository.instance = new LocationRepository(context);
            }
         }
      }
      repository = LocationRepository.instance;
      // Both fields are the repository's own LiveData objects, so every view model sees the same
      // data.
      locations = repository.bookmarkedList;
      selectedLocation = repository.selectedLocation;
   }
}
