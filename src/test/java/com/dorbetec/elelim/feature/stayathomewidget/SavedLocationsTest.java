/*
 * Tests for the saved-locations screen, IxreTraWidgetLocationSelectActivity, opened on its own as
 * in settings. open builds the screen and waits for its adapter's full location list. search runs
 * the new-location field's filter and waits until the results are published. The first test goes
 * through listing, searching, bookmarking, replacing and deleting in order, each step waiting on
 * the adapter's bookmarks. The second test shows that the list comes from a stored row when the
 * list request fails.
 */
package com.dorbetec.elelim.feature.stayathomewidget;

import static com.dorbetec.elelim.AppTestSupport.await;
import static com.dorbetec.elelim.AppTestSupport.chooseSuggestion;
import static com.dorbetec.elelim.AppTestSupport.locationRow;
import static com.dorbetec.elelim.AppTestSupport.makeServerUnreachable;
import static com.dorbetec.elelim.AppTestSupport.onWorker;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import app.location.DeleteClickListener;
import app.location.LocationBookmark;
import app.location.LocationBookmarkAdapter;

import com.dorbetec.elelim.AppTestSupport;
import com.dorbetec.elelim.R;
import com.dorbetec.elelim.database.AppDatabase;
import com.dorbetec.elelim.database.LocationTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 16: the saved locations screen in settings mode, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SavedLocationsTest {

    @Rule
    public final AppTestSupport.FreshProcess freshProcess = new AppTestSupport.FreshProcess();

    private IxreTraWidgetLocationSelectActivity activity;
    private LocationBookmarkAdapter adapter;

    private void open() {
        // Built without an intent, which the screen treats as settings mode.
        activity = Robolectric.buildActivity(IxreTraWidgetLocationSelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_other_locations);
        adapter = (LocationBookmarkAdapter) list.getAdapter();
        // The location list loads asynchronously; every test needs it before it can search or
        // pick.
        await(() -> !adapter.allLocations.isEmpty());
    }

    private static List<String> names(List<LocationBookmark> locations) {
        List<String> names = new ArrayList<>();
        for (LocationBookmark location : locations) names.add(location.name);
        return names;
    }

    private List<String> bookmarkNames() {
        // bookmarks can be null before it is loaded; a null list counts as no bookmarks.
        return adapter.bookmarks == null ? new ArrayList<>() : names(adapter.bookmarks);
    }

    /** Types into the new-location field and returns the suggestions. */
    private ListAdapter search(String text) {
        AutoCompleteTextView field = activity.findViewById(R.id.autocomplete_new_location);
        ListAdapter suggestions = field.getAdapter();
        boolean[] published = {false};
        ((Filterable) suggestions).getFilter().filter(text, count -> published[0] = true);
        await(() -> published[0]);
        return suggestions;
    }

    @Test
    public void locationsAreListedSearchedAddedReplacedAndDeleted() {
        open();
        // The server's list holds 12 locations.
        assertEquals(12, adapter.allLocations.size());

        // Picking a suggestion bookmarks it
        activity.findViewById(R.id.button_add_location).performClick();
        // Two letters give no suggestions, while "gamb" gives exactly one, Gambir.
        assertEquals(0, search("Ga").getCount());
        ListAdapter suggestions = search("gamb");
        assertEquals(1, suggestions.getCount());
        // Choosing the suggestion is what creates the bookmark; the wait covers it being saved and
        // shown.
        chooseSuggestion(activity.findViewById(R.id.autocomplete_new_location), 0);
        await(() -> bookmarkNames().contains("Gambir"));

        // Replacing it with another location
        LocationBookmark gambir = adapter.bookmarks.get(0);
        LocationBookmark bandung = adapter.allLocations.get(names(adapter.allLocations).indexOf("Bandung"));
        // Replaces the bookmark in place: the list must then be exactly Bandung, not Gambir plus
        // Bandung.
        activity.onUpdateItem(gambir, bandung);
        await(() -> bookmarkNames().equals(List.of("Bandung")));

        // Deleting it after the confirmation
        new DeleteClickListener(adapter, adapter.bookmarks.get(0)).onClick(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> bookmarkNames().isEmpty());
    }

    @Test
    public void locationsComeFromRoomWhenTheListRequestFails() {
        LocationTable stored = locationRow(42, "kota", "Stored town", "low", false);
        // Stores a row before the server is made unreachable, so the screen's fallback has exactly
        // this one location to show.
        onWorker(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getLocationDataDao().insert(stored));
        makeServerUnreachable();

        open();
        assertEquals(List.of("Stored town"), names(adapter.allLocations));
    }
}
