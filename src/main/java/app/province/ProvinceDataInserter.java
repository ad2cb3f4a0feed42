/*
 * Volley listener that maps a province data response to its table on the calling thread, then
 * inserts that table through the repository on a background thread.
 */
package app.province;

import com.android.volley.Response;

import com.dorbetec.elelim.api.ProvinceDataResponse;
import com.dorbetec.elelim.database.ProvinceDataTable;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceObjectMapper;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceRepository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores the received province data on a background thread.
 */
@SuppressWarnings("unused")
public final class ProvinceDataInserter implements Response.Listener<ProvinceDataResponse> {

    public final ProvinceRepository repository;

    public ProvinceDataInserter(ProvinceRepository repository) {
        this.repository = repository;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onResponse(final ProvinceDataResponse response) {
        final ProvinceDataTable table = ProvinceObjectMapper.mapResponseToTable(response);
        // Each response gets its own single-thread executor; shutdown after execute still runs the
        // pending insert, and the thread then finishes rather than lingering for more work.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> repository.insertProvinceData(table));
        executor.shutdown();
    }
}
