/*
 * Holds the location data sources, a DAO from AppDatabase and a LocationApi client. With the
 * Application constructor it also exposes two derived LiveData streams: the selected location,
 * driven by setLocationId, and the bookmarked list read from the DAO, both mapped from table rows
 * to LocationBookmark. fetchZone sends a zone request by coordinates.
 */
package app.location;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.mapper.LocationTableMapper;

import com.dorbetec.elelim.api.LocationApi;
import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.database.LocationDao;
import com.dorbetec.elelim.database.LocationTable;

import java.lang.ref.WeakReference;
import java.util.List;

public class LocationRepository {

    public interface LocationCallback {
        void onSuccess(LocationBookmark location);
        void onFailed();
    }

    public static final String TAG = LocationRepository.class.getSimpleName();
    public static LocationRepository instance;

    /**
     * Weak, so holding the repository does not keep an Activity context alive.
     */
    public final WeakReference<Context> contextRef;
    public final LocationDao locationDao;
    public final LocationApi api;
    public final MutableLiveData<LocationTable.Id> locationIdLiveData;

    public LiveData<List<LocationBookmark>> bookmarkedList;
    public LiveData<LocationBookmark> selectedLocation;

    /**
     * Builds only the DAO, the API client and the id LiveData. bookmarkedList and selectedLocation
     * are set only by the Application constructor.
     */
    public LocationRepository(Context context) {
        AppDatabase database = AppDatabase.getInstance(context);
        contextRef = new WeakReference<>(context);
        locationDao = database.getLocationDataDao();
        api = new LocationApi(context);
        locationIdLiveData = new MutableLiveData<>();
    }

    public LocationRepository(Application application) {
        AppDatabase database = AppDatabase.getInstance(application);
        contextRef = new WeakReference<>(application);
        locationDao = database.getLocationDataDao();
        api = new LocationApi(application);
        locationIdLiveData = new MutableLiveData<>();

        // Create or update LiveData list as LiveData in loaded Database source changed
        final LiveData<LocationTable> selectedTable = Transformations.switchMap(
                locationIdLiveData,
                new LocationIdMapper(LocationRepository.this));

        // Each new id in locationIdLiveData makes switchMap drop the previous source and follow
        // the one LocationIdMapper returns, and map converts each emitted row. Nothing is computed
        // until selectedLocation is observed.
        selectedLocation = Transformations.map(selectedTable, input ->
                LocationTableMapper.toBookmark(input));

        bookmarkedList = Transformations.map(
                locationDao.selectBookmarked(), input -> LocationTableMapper.toBookmarks(input));
    }

    // Live Data Method
    public void setLocationId(int locationId, String type) {
        // Must run on the main thread because setValue is used. Each call emits a new Id and so
        // re-targets selectedLocation.
        LocationTable.Id model = new LocationTable.Id();
        model.setKeyIndexColumn(locationId);
        model.setTypeColumn(type);
        locationIdLiveData.setValue(model);
        Log.d(TAG, "---##setLocationId::Key:" + locationId + ", type:" + type);
    }

    public void fetchZone(double lat, double lng) {
        // Both listeners get a null callback, so a failure runs only the superclass
        // onErrorResponse and no caller is told.
        FetchZoneSuccessListener successListener =
                new FetchZoneSuccessListener(LocationRepository.this, null);
        ZoneFetchErrorListener errorListener =
                new ZoneFetchErrorListener(LocationRepository.this, "fetchZoneData", null);
        api.fetchZoneData(lat, lng, successListener, errorListener);
    }
}
