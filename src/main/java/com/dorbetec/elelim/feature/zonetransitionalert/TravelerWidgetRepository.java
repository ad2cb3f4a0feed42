/*
 * Gives the traveler widget feature its database rows, either as a LiveData stream for the widget
 * id last set or through one-off reads, inserts and deletes. getInstance builds one shared
 * instance. Each write runs on a new single-thread executor and returns at once, so the caller is
 * not told when it finishes.
 */
package com.dorbetec.elelim.feature.zonetransitionalert;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.Transformations;

import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.database.TravelerWidgetDao;
import com.dorbetec.elelim.database.TravelerWidgetTable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TravelerWidgetRepository {
    private final static String LOG_TAG = TravelerWidgetRepository.class.getSimpleName();

    private static TravelerWidgetRepository instance;
    private final TravelerWidgetDao dao;
    private MutableLiveData<Integer> widgetId;
    private LiveData<TravelerWidgetModel> widgetData;
    
    private TravelerWidgetRepository(Application app) {
        dao = AppDatabase.getInstance(app).getTravelerWidgetDao();
        widgetId = new MutableLiveData<>();

        // Each new widgetId value swaps in the DAO's LiveData for that id, and each emitted row is
        // mapped to a model, with a null row mapping to null. For example, setWidgetId(7) makes
        // observers of widgetData receive widget 7's model.
        widgetData = Transformations.map(
                Transformations.switchMap(widgetId, dao::select),
                TravelerWidgetObjectMapper::mapTableToModel
        );
    }

    /**
     * Builds only the DAO. widgetId and widgetData are set up solely in the private constructor
     * used by getInstance.
     */
    public TravelerWidgetRepository(Context context) {
        dao = AppDatabase.getInstance(context).getTravelerWidgetDao();
    }

    public static TravelerWidgetRepository getInstance(Application app) {
        if (instance == null) {
            synchronized (TravelerWidgetRepository.class) {
                if (instance == null) {
                    instance = new TravelerWidgetRepository(app);
                }
            }
        }
        return instance;
    }

    public void deleteWidgetData(final int[] appWidgetIds) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            dao.deleteAll(appWidgetIds);
        });
        executor.shutdown();
    }

    public LiveData<TravelerWidgetModel> getWidgetData() {
        return widgetData;
    }

    /**
     * The select runs on its own thread, but future.get() waits for it. The call therefore blocks
     * its caller and runs the callback on the caller's thread. A missing row gives
     * onSuccess(null), and an interrupt or DAO error gives onFailed.
     */
    public void getWidgetData(int appWidgetId, WidgetCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<TravelerWidgetTable> future = executor.submit(() -> dao.selectSync(appWidgetId));
        executor.shutdown();

        try {
            TravelerWidgetTable result = future.get();
            if (result != null) {
                callback.onSuccess(TravelerWidgetObjectMapper.mapTableToModel(result));
            } else {
                callback.onSuccess(null);
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e(LOG_TAG, "---##updateWidgetData::InterruptedException | ExecutionException:" + e.getMessage());
            callback.onFailed();
        }
    }
    
    public void insertWidgetData(final TravelerWidgetModel appWidget) {
        final TravelerWidgetTable item = TravelerWidgetObjectMapper.mapModelToTable(appWidget);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            dao.insert(item);
        });
        executor.shutdown();
    }

    /**
     * LiveData requires setValue to be called on the main thread.
     */
    public void setWidgetId(int id) {
        widgetId.setValue(id);
    }

    public interface WidgetCallback {
        void onFailed();
        void onSuccess(TravelerWidgetModel result);
    }
}
