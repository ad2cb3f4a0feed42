/*
 * Volley listener that maps a main web view URL response to its table on the calling thread and
 * stores it through the repository on a background thread; a null response is ignored.
 */
package app.mainwebview;

import com.android.volley.Response;

import com.dorbetec.elelim.api.MainWebViewUrlsResponse;
import com.dorbetec.elelim.database.MainWebViewUrlsTable;
import com.dorbetec.elelim.feature.mainwebview.MainWebViewUrlsObjectMapper;
import com.dorbetec.elelim.feature.mainwebview.MainWebViewUrlsRepository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Maps a received URL response to its table form and stores it on a background thread.
 */
@SuppressWarnings("unused")
public final class MainWebViewUrlsSaver implements Response.Listener<MainWebViewUrlsResponse> {

    public final MainWebViewUrlsRepository repository;

    public MainWebViewUrlsSaver(final MainWebViewUrlsRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(final MainWebViewUrlsResponse urlsResponse) {
        if (urlsResponse != null) {
            final MainWebViewUrlsTable table = MainWebViewUrlsObjectMapper.mapResponseToTable(urlsResponse.getUrls());
            // Each response gets a fresh single-thread executor; calling shutdown right after
            // execute still lets the queued save run, then the thread ends instead of staying
            // idle.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> repository.saveTable(table));
            executor.shutdown();
        }
    }
}
