/*
 * Loads province statistics and home-screen widget settings from a remote API and a local database
 * and exposes them as LiveData. The Application constructor builds the LiveData chains: the
 * widgetId, keyIndex and location inputs each lead to a database row that is mapped to a
 * ProvinceModel, and dataSource picks which of those three results getProvinceData follows. The
 * other methods are one-off calls. Province list fetches fall back to the cached list on error,
 * database writes run on short-lived executors, and updateWidgetData refreshes one widget from its
 * stored settings and reports the outcome through WidgetCallback.
 */
package com.dorbetec.elelim.feature.provincedailystatwidget;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.android.volley.VolleyError;

import app.province.LiveDataIndexSelector;
import app.province.ProvinceDataInserter;
import app.province.ProvinceDataSaver;
import app.province.ProvinceListSaver;
import app.province.ProvinceLocationMapper;
import app.province.ProvinceWidgetSaver;

import com.dorbetec.elelim.api.ErrorListener;
import com.dorbetec.elelim.api.ProvinceApi;
import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.database.ProvinceDailyStatWidgetTable;
import com.dorbetec.elelim.database.ProvinceDao;
import com.dorbetec.elelim.database.ProvinceDataTable;
import com.dorbetec.elelim.database.ProvinceNameUpdateTable;
import com.dorbetec.elelim.database.ProvinceTable;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ProvinceRepository {
    private static final String LOG_TAG = ProvinceRepository.class.getSimpleName();
    private final ProvinceApi api;
    private final ProvinceDao dao;

    private LiveData<ProvinceModel> provinceLiveData;
    private LiveData<ProvinceDailyStatWidgetModel> widgetLiveData;
    private MutableLiveData<Integer> dataSource;
    private MutableLiveData<Integer> widgetId;
    private MutableLiveData<Integer> keyIndex;
    private MutableLiveData<Location> location;

    public final static int DATA_SOURCE_LOCATION_KEY = 1;
    public final static int DATA_SOURCE_WIDGET_ID = 2;
    public final static int DATA_SOURCE_LOCATION = 3;

    /**
     * Writes on the calling thread, so callers must already be off the main thread if the database
     * forbids main-thread access; saveProvinceData below does the same call.
     */
    public void insertProvinceData(ProvinceDataTable provinceDataTable) {
        dao.insertProvinceData(provinceDataTable);
    }

    public void saveProvinceData(ProvinceDataTable provinceDataTable) {
        dao.insertProvinceData(provinceDataTable);
    }

    /**
     * The province row is inserted before the widget row, both on the calling thread, with no
     * transaction around the pair.
     */
    public void saveProvinceWidgetData(ProvinceDataTable provinceDataTable, ProvinceDailyStatWidgetTable widgetTable) {
        dao.insertProvinceData(provinceDataTable);
        dao.insertWidgetData(widgetTable);
    }

    public void saveProvinceList(List<ProvinceTable> provinceTables, List<ProvinceNameUpdateTable> provinceNameTables) {
        dao.insertAll(provinceTables, provinceNameTables);
    }

    /**
     * Used by updateWidgetData, where onSuccess with null means no stored settings exist for the
     * widget id.
     */
    public interface WidgetCallback {
        void onFailed();
        void onSuccess(ProvinceModel provinceModel);
    }

    /**
     * Constructor
     * @param application data application to pass to database
     */
    public ProvinceRepository(Application application) {
        // Each MutableLiveData input below starts with no value, so nothing downstream emits until
        // its setter is called.
        final AppDatabase db = AppDatabase.getInstance(application);
        dao = db.getProvinceDao();
        api = new ProvinceApi(application);
        dataSource = new MutableLiveData<>();
        widgetId = new MutableLiveData<>();
        keyIndex = new MutableLiveData<>();
        location = new MutableLiveData<>();

        // widgetId drives two chains, this province row and the widget settings row built at the
        // end of the constructor, so one setWidgetId call updates both getProvinceData (when the
        // widget source is selected) and getWidgetData.
        final LiveData<ProvinceDataTable> provinceTableLiveWidgetData =
                Transformations.switchMap(widgetId, i -> dao.selectProvinceDataByWidgetId(i));
        final LiveData<ProvinceModel> provinceModelWidgetLiveData =
                Transformations.map(provinceTableLiveWidgetData,ProvinceObjectMapper::mapTableToModel);

        final LiveData<ProvinceDataTable> provinceTableLiveKeyData =
                Transformations.switchMap(keyIndex, i -> {
                    getProvincesDataByKeyIndex(i);
                    return dao.selectProvinceDataByProvinceKey(i);
                });
        final LiveData<ProvinceModel> provinceModelKeyLiveData =
                Transformations.map(provinceTableLiveKeyData,ProvinceObjectMapper::mapTableToModel);

        final LiveData<ProvinceDataTable> provinceTableLocationData =
                Transformations.switchMap(location, new ProvinceLocationMapper(this));
        final LiveData<ProvinceModel> provinceModelLocationLiveData =
                Transformations.map(provinceTableLocationData,ProvinceObjectMapper::mapTableToModel);

        // The selector gets the three model streams in this order, and the current dataSource
        // value decides which one provinceLiveData follows. Callers pass one of the DATA_SOURCE
        // constants through setDataSource.
        provinceLiveData = Transformations.switchMap(dataSource, new LiveDataIndexSelector(
                provinceModelWidgetLiveData,
                provinceModelKeyLiveData,
                provinceModelLocationLiveData
        ));

        final LiveData<ProvinceDailyStatWidgetTable> provinceDailyStatWidgetTableLiveData =
                Transformations.switchMap(widgetId, i -> dao.selectWidgetData(i));
        widgetLiveData =
                Transformations.map(provinceDailyStatWidgetTableLiveData,ProvinceObjectMapper::mapTableToModel);
    }

    /**
     * Constructor without the LiveData sources; only the direct API and database calls can be used.
     * @param context context to pass to database
     */
    public ProvinceRepository(Context context) {
        // This constructor leaves the LiveData fields null, so getProvinceData and getWidgetData
        // return null on such an instance.
        final AppDatabase db = AppDatabase.getInstance(context);
        dao = db.getProvinceDao();
        api = new ProvinceApi(context);
    }

    public void deleteWidgetData(final int[] appWidgetIds) {
        // A fresh single-thread executor per call. shutdown still lets the queued delete finish,
        // but the caller gets no signal when it has completed.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            dao.deleteWidgetsDataByWidgetId(appWidgetIds);
        });
        executor.shutdown();
    }

    public LiveData<ProvinceModel> getProvinceData() {
        return provinceLiveData;
    }

    public LiveData<List<ProvinceModel>> getProvinces() {
        // A new LiveData is created on every call, so each call starts its own request, and
        // earlier observers see nothing from later calls.
        final MutableLiveData<List<ProvinceModel>> listLiveData = new MutableLiveData<>();
        ProvinceListSaver listListener = new ProvinceListSaver(this, listLiveData);
        ErrorListener errorListener = new ErrorListener("fetchProvinceList") {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Fallback on a failed request: the cached province rows are read on a worker
                // thread, but future.get blocks the thread delivering the error until the query
                // ends. setValue must then run on the main thread. If the query fails, the error
                // is only logged and listLiveData gets no value.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<List<ProvinceTable>> future = executor.submit(dao::selectAll);
                executor.shutdown();
                try {
                    List<ProvinceTable> records = future.get();
                    listLiveData.setValue(ProvinceObjectMapper.mapTableListToModelList(records));
                } catch (InterruptedException | ExecutionException e) {
                    Log.e(LOG_TAG, "---##fetchProvinceList::InterruptedException | ExecutionException:" + e.getMessage());
                }
            }
        };

        api.fetchProvinceList(listListener, errorListener);

        return listLiveData;
    }

    public void getProvincesDataByKeyIndex(int index) {
        // Fire-and-forget: the result reaches observers only through the database row that
        // keyIndex's chain already watches, not through a return value.
        ProvinceDataInserter dataListener = new ProvinceDataInserter(this);
        ErrorListener errorListener = new ErrorListener("fetchProvinceDataByKey");

        api.fetchProvinceDataByKey(index, dataListener, errorListener);
    }

    public LiveData<ProvinceDataTable> getProvincesDataByLocation(double latitude, double longitude) {
        // The LiveData is empty until the response listener supplies a value, and it stays empty
        // on error because the error listener is not given it.
        final MutableLiveData<ProvinceDataTable> dataLiveData = new MutableLiveData<>();
        ProvinceDataSaver dataListener = new ProvinceDataSaver(this, dataLiveData);
        ErrorListener errorListener = new ErrorListener("fetchProvinceDataByLocation");

        api.fetchProvinceDataByLocation(latitude,longitude, dataListener, errorListener);

        return dataLiveData;
    }

    public LiveData<ProvinceDailyStatWidgetModel> getWidgetData() {
        return widgetLiveData;
    }

    public void insertWidgetData(final ProvinceDailyStatWidgetModel provinceDailyStatWidgetModel) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            dao.insertWidgetData(ProvinceObjectMapper.mapModelToTable(provinceDailyStatWidgetModel));
        });
        executor.shutdown();
    }

    public void setDataSource(int source) {
        // setValue throws when called off the main thread, so every setter here must be called
        // from the main thread.
        dataSource.setValue(source);
    }

    public void setKeyIndex(int index) {
        keyIndex.setValue(index);
    }

    public void setLocation(Location loc) {
        location.setValue(loc);
    }

    public void setWidgetId(int id) {
        widgetId.setValue(id);
    }

    public void updateWidgetData(final int appWidgetId, double latitude, double longitude, final WidgetCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Only the database read runs on the executor; future.get blocks the caller until the
        // widget row is loaded.
        Future<ProvinceDailyStatWidgetTable> future = executor.submit(() -> dao.selectWidgetDataSync(appWidgetId));
        try {
            ProvinceDailyStatWidgetTable widgetTable = future.get();
            if (widgetTable != null) {
                // On this path the executor is not shut down here: the saver and the error
                // listener receive it, and the error path shuts it down once the response fails.
                ProvinceWidgetSaver dataListener = new ProvinceWidgetSaver(this, widgetTable, executor, callback);
                ErrorListener errorListener = new ErrorListener("fetchProvinceData") {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        executor.shutdown();
                        if (callback!=null) callback.onFailed();
                    }
                };

                // The passed latitude and longitude are used only when the stored settings ask for
                // the current location; otherwise the stored province key picks the data.
                if (widgetTable.isUseCurrentLocationColumn()) {
                    api.fetchProvinceDataByLocation(latitude, longitude, dataListener, errorListener);
                } else {
                    api.fetchProvinceDataByKey(widgetTable.getProvinceKeyColumn(), dataListener, errorListener);
                }
            } else {
                // No settings row for this widget id: the method reports success with a null model
                // rather than failure.
                executor.shutdown();
                if (callback!=null) callback.onSuccess(null);
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e(LOG_TAG, "---##updateWidgetData::InterruptedException | ExecutionException:" + e.getMessage());
            executor.shutdown();
            if (callback!=null) callback.onFailed();
        }
    }
}
