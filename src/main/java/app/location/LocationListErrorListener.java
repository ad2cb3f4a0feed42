/*
 * When a location-list request fails, loads the locally stored locations instead and publishes
 * them, mapped to bookmarks, into the given LiveData.
 */
package app.location;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.mapper.LocationTableMapper;

import com.android.volley.VolleyError;
import com.dorbetec.elelim.api.ErrorListener;
import com.dorbetec.elelim.database.LocationTable;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LocationListErrorListener extends ErrorListener {
    public final LocationRepository repository;
    public final MutableLiveData<List<LocationBookmark>> locationData;

    public LocationListErrorListener(LocationRepository repository, String apiName, MutableLiveData<List<LocationBookmark>> locationData) {
        super(apiName);
        this.repository = repository;
        this.locationData = locationData;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);

        // The query runs on a one-off single-thread executor. shutdown lets the submitted task
        // finish and then ends the thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<List<LocationTable>> dbSelect = executorService.submit(repository.locationDao::selectAll);
        executorService.shutdown();

        try {
            // get() blocks this callback until the query returns. setValue requires the main
            // thread, so this callback must arrive there. On failure the LiveData keeps its
            // previous value.
            List<LocationTable> locationWrappers = dbSelect.get();
            locationData.setValue(LocationTableMapper.toBookmarks(locationWrappers));
        } catch (InterruptedException | ExecutionException e) {
            Log.e(LocationRepository.TAG, "---##fetchLocationDataList::InterruptedException | ExecutionException:" + e.getMessage());
        }
    }

}
