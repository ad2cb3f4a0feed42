/*
 * Keeps the home-screen widget's data in the database and refreshes its zones from the location
 * API. A widget id set on the main thread drives two LiveData chains: one holds the widget's
 * pinned locations as bookmarks and one holds its stored data as a model, and both re-query
 * whenever the id changes. Inserts and deletes run on short-lived single-thread executors, so Room
 * work leaves the caller's thread. updateWidgetData reads the pinned rows, asks the API for
 * current zones, copies them onto matching rows and passes the rebuilt model to a callback. The
 * LiveData chains exist only on the getInstance instance; the API client exists only on the
 * Context-built one.
 */
package com.dorbetec.elelim.feature.stayathomewidget;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.location.LocationBookmark;
import app.mapper.LocationTableMapper;

import com.dorbetec.elelim.api.ErrorListener;
import com.dorbetec.elelim.api.LocationApi;
import com.dorbetec.elelim.api.LocationResponse;
import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.database.LocationTable;
import com.dorbetec.elelim.database.IxreTraWidgetDao;
import com.dorbetec.elelim.database.IxreTraWidgetLocationCrossRefTable;
import com.dorbetec.elelim.database.IxreTraWidgetTable;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class IxreTraWidgetRepository {

    private static final String LOG_TAG = IxreTraWidgetRepository.class.getSimpleName();
    /**
     * Set only by getInstance and kept for the life of the process.
     */
    private static IxreTraWidgetRepository instance;
    private final IxreTraWidgetDao dao;
    private LiveData<IxreTraWidgetModel> widgetData;
    private LiveData<List<LocationBookmark>> pinnedLocationList;
    /**
     * Input to both switchMap chains; each new value swaps the DAO query that both LiveData fields
     * follow.
     */
    private MutableLiveData<Integer> widgetId;
    private LocationApi locationApi;

    private IxreTraWidgetRepository(Application application) {
        dao = AppDatabase.getInstance(application).getIxreTraWidgetDataDao();
        widgetId = new MutableLiveData<>();
        // switchMap drops the previous id's query source when a new id arrives, so observers see
        // rows for the latest id only; map then turns the table rows into bookmarks.
        pinnedLocationList = Transformations.map(Transformations.switchMap(widgetId, id -> dao.selectPinnedLocations(id)),
                                               input -> LocationTableMapper.toBookmarks(input));
        widgetData = Transformations.map(Transformations.switchMap(widgetId, id -> dao.select(id)),
                                       input -> IxreTraWidgetObjectMapper.mapTableToModel(input));
    }

    /**
     * Sets only dao and locationApi; the LiveData fields and setWidgetId are set up by the private
     * constructor instead.
     */
    public IxreTraWidgetRepository(Context context) {
        this.dao = AppDatabase.getInstance(context).getIxreTraWidgetDataDao();
        this.locationApi = new LocationApi(context);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static IxreTraWidgetRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (IxreTraWidgetRepository.class) {
                if (instance == null)
                    instance = new IxreTraWidgetRepository(application);
            }
        }

        return instance;
    }

    /**
     * Each call makes its own executor. shutdown right after execute still lets the queued delete
     * run, then lets the thread end; the method returns without waiting for it.
     */
    public void deleteWidgetData(int[] widgetIds) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> dao.deleteWidgetData(widgetIds));
        executor.shutdown();
    }

    public LiveData<List<LocationBookmark>> getPinnedLocations() {
        return pinnedLocationList;
    }

    public LiveData<IxreTraWidgetModel> getWidgetData() {
        return widgetData;
    }

    /**
     * The join rows are built on the caller's thread before the background insert, which also
     * receives the widget id.
     */
    public void insertPinnedLocations(IxreTraWidgetModel model) {
        List<IxreTraWidgetLocationCrossRefTable> joinTables = IxreTraWidgetObjectMapper.mapModelToJoinTable(model);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            dao.insertMapping(model.getWidgetIdField(), joinTables);
        });
        executor.shutdown();
    }

    public void insertWidgetData(IxreTraWidgetModel model) {
        IxreTraWidgetTable table = IxreTraWidgetObjectMapper.mapModelToTable(model);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            dao.insert(table);
        });
        executor.shutdown();
    }

    /**
     * LiveData.setValue must run on the main thread; the new id makes both switchMap chains
     * reload.
     */
    public void setWidgetId(int id) {
        widgetId.setValue(id);
    }

    /**
     * Blocks the caller on future.get until the pinned rows are read; the API call then finishes
     * asynchronously. The same executor is reused in the success listener for a second query, so
     * every exit path (null rows, null response, error, exception) shuts it down itself.
     */
    public void updateWidgetData(final int id, final WidgetCallback callback) {
        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<List<LocationTable>> future = executorService.submit(() -> dao.selectPinnedLocationsSync(id));
        try {
            //## obtain pinned locations of the widget
            List<LocationTable> locationTables = future.get();
            if (locationTables != null) {
                List<LocationResponse.Location> requestList = LocationTableMapper.toRequestLocations(locationTables);
                //                ## fetch updated zone data from API for each location key
                //                ## and set it on the pinned locations
                Response.Listener<LocationResponse> successListener = response -> {
                    if (response != null) {
                        List<LocationResponse.Location> responseList = response.getLocationList();
                        for (LocationTable locationTable : locationTables) {
                            for (LocationResponse.Location item : responseList) {
                                // Rows are matched by key index and by case-insensitive type, e.g.
                                // a row with key 12 and type "city" takes the zone of an item with
                                // key 12 and type "CITY"; rows with no match keep their previous
                                // zone.
                                if (locationTable.getIdColumn().getKeyIndexColumn() == item.getKey() && locationTable.getIdColumn().getTypeColumn().equalsIgnoreCase(item.getType())) {
                                    locationTable.setZoneColumn(item.getZone());
                                }
                            }
                        }
                        //                ## query widget data from database
                        Future<IxreTraWidgetTable> widgetFuture = executorService.submit(() -> dao.selectUpdatedWidgetData(id, locationTables));
                        executorService.shutdown();
                        try {
                            IxreTraWidgetTable updatedWidgetTable = widgetFuture.get();
                            if (updatedWidgetTable != null) {
                                // The model is built from the widget row together with the
                                // in-memory rows whose zones were just set.
                                IxreTraWidgetModel updatedModel = IxreTraWidgetObjectMapper.mapTableToModel(updatedWidgetTable, locationTables);
                                callback.onSuccess(updatedModel);
                            } else
                                callback.onSuccess(null);

                        } catch (InterruptedException | ExecutionException e) {
                            Log.e(LOG_TAG, "---##fetchPinnedLocationDataList::InterruptedException | ExecutionException:" + e.getMessage());
                            callback.onFailed();
                        }
                    } else {
                        executorService.shutdown();
                        callback.onSuccess(null);
                    }
                };
                ErrorListener errorListener = new ErrorListener("fetchPinnedLocationDataList") {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs the base listener's handling first, then releases the executor and
                        // reports failure.
                        super.onErrorResponse(error);
                        executorService.shutdown();
                        if (callback != null)
                            callback.onFailed();
                    }
                };
                locationApi.fetchPinnedLocationsData(requestList, successListener, errorListener);
            } else {
                executorService.shutdown();
                callback.onSuccess(null);
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e(LOG_TAG, "---##getUpdatedWidgetData::InterruptedException | ExecutionException:" + e.getMessage());
            executorService.shutdown();
            callback.onFailed();
        }
    }

    /**
     * onSuccess may receive null when there are no pinned rows, no response or no widget row;
     * onFailed covers API errors and interrupted or failed queries.
     */
    public interface WidgetCallback {

        void onSuccess(IxreTraWidgetModel updatedModel);

        void onFailed();
    }
}
