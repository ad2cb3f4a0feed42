/*
 * Volley listener that maps a province data response to a table, publishes it to the held
 * MutableLiveData, then saves it through the repository on a background thread.
 */
package app.province;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;

import com.dorbetec.elelim.api.ProvinceDataResponse;
import com.dorbetec.elelim.database.ProvinceDataTable;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceObjectMapper;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceRepository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Publishes the received province data and stores it on a background thread.
 */
@SuppressWarnings("unused")
public final class ProvinceDataSaver implements Response.Listener<ProvinceDataResponse> {

    public final ProvinceRepository repository;

    public final MutableLiveData<ProvinceDataTable> liveData;

    public ProvinceDataSaver(final ProvinceRepository repository,
                             final MutableLiveData<ProvinceDataTable> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onResponse(final ProvinceDataResponse response) {
        final ProvinceDataTable table = ProvinceObjectMapper.mapResponseToTable(response);
        // setValue must run on the main thread, which Volley's default delivery provides;
        // publishing before the save means observers get the data without waiting for the store to
        // finish.
        liveData.setValue(table);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The very table object that was published is the one saved, and the executor shut down
        // next still runs this task.
        executor.execute(() -> repository.saveProvinceData(table));
        executor.shutdown();
    }
}
