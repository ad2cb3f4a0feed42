/*
 * Volley listener for one widget's province data: it maps the response to a data table, stamps the
 * widget table with the province key, saves both in a background task, and gives the callback a
 * province model that carries this widget.
 */
package app.province;

import com.android.volley.Response;

import com.dorbetec.elelim.api.ProvinceDataResponse;
import com.dorbetec.elelim.database.ProvinceDailyStatWidgetTable;
import com.dorbetec.elelim.database.ProvinceDataTable;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceDailyStatWidgetModel;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceModel;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceObjectMapper;
import com.dorbetec.elelim.feature.provincedailystatwidget.ProvinceRepository;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Stores the received province data together with its widget settings and
 * hands the resulting province model to the callback.
 */
@SuppressWarnings("unused")
public final class ProvinceWidgetSaver implements Response.Listener<ProvinceDataResponse> {

    public final ProvinceRepository repository;

    public final ProvinceDailyStatWidgetTable widgetTable;

    /**
     * Supplied by the caller and shut down after the first response, so each instance serves one
     * response; an executor service rejects tasks submitted after shutdown.
     */
    public final ExecutorService executor;

    public final ProvinceRepository.WidgetCallback widgetCallback;

    public ProvinceWidgetSaver(final ProvinceRepository repository,
                               final ProvinceDailyStatWidgetTable widgetTable,
                               final ExecutorService executor,
                               final ProvinceRepository.WidgetCallback widgetCallback) {
        this.repository = repository;
        this.widgetTable = widgetTable;
        this.executor = executor;
        this.widgetCallback = widgetCallback;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onResponse(final ProvinceDataResponse dataResponse) {
        final ProvinceDataTable table = ProvinceObjectMapper.mapResponseToTable(dataResponse);
        // The province key arrives as a string and is parsed to int, so "34" gives 34 and a
        // non-numeric key throws NumberFormatException before anything is saved; it is set before
        // execute so the saved widget table carries the key.
        widgetTable.setProvinceKeyColumn(Integer.parseInt(dataResponse.getProvince().getKey()));
        executor.execute(() -> repository.saveProvinceWidgetData(table, widgetTable));
        executor.shutdown();
        final ProvinceModel provinceModel = ProvinceObjectMapper.mapResponseToModel(dataResponse.getProvince());
        final ProvinceDailyStatWidgetModel widgetModel = ProvinceObjectMapper.mapTableToModel(widgetTable);
        // The widget list holds only this one widget model, mapped from the same widgetTable that
        // was just given the key.
        final ArrayList<ProvinceDailyStatWidgetModel> widgetModels = new ArrayList<>();
        widgetModels.add(widgetModel);
        provinceModel.setWidgetsField(widgetModels);
        // The callback is optional; when it is null the data is still saved but no result is
        // passed on.
        if (widgetCallback != null) {
            widgetCallback.onSuccess(provinceModel);
        }
    }
}
