/*
 * Volley listener that turns a province list response into models and publishes them, then derives
 * from those same models the province rows and name update rows, which the repository saves
 * together off the calling thread.
 */
package app.province;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;

import com.dorbetec.elelim.api.ProvinceResponse;
import com.dorbetec.elelim.database.ProvinceNameUpdateTable;
import com.dorbetec.elelim.database.ProvinceTable;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceModel;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceObjectMapper;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceRepository;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Publishes the received province list and stores it on a background thread.
 */
@SuppressWarnings("unused")
public final class ProvinceListSaver implements Response.Listener<ProvinceResponse> {

    public final ProvinceRepository repository;

    public final MutableLiveData<List<ProvinceModel>> liveData;

    public ProvinceListSaver(final ProvinceRepository repository,
                             final MutableLiveData<List<ProvinceModel>> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onResponse(final ProvinceResponse response) {
        // response must be non-null, since getProvinceList is called on it directly.
        final List<ProvinceModel> models = ProvinceObjectMapper.mapResponsesToModelList(response.getProvinceList());
        // Observers receive the models before any table mapping or storage, so they do not wait on
        // the save.
        liveData.setValue(models);
        final List<ProvinceTable> tables = ProvinceObjectMapper.mapModelListToTableList(models);
        final List<ProvinceNameUpdateTable> updateTables = ProvinceObjectMapper.mapModelListToUpdateTableList(models);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Both table lists go into one repository call in one background task; the executor is
        // shut down at once but still runs that task.
        executor.execute(() -> repository.saveProvinceList(tables, updateTables));
        executor.shutdown();
    }
}
