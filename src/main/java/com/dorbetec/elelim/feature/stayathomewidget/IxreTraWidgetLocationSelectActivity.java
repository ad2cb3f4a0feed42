/*
 * Lets the user manage bookmarked locations and, when opened with a real app widget id, choose up
 * to three of them to pin to that widget. onCreate reads the widget id, then wires two view
 * models: the location model supplies the bookmark list and the selected current location, and the
 * widget model supplies the saved pins once, which are copied into oldPinnedLocationList and
 * newPinnedLocationList. Checkbox changes, from the current-location row or through the
 * LocationBookmarkAdapter.BookmarkListener callbacks, edit only newPinnedLocationList. Adding,
 * editing and deleting bookmarks run repository tasks on short-lived single-thread executors. On
 * back, widget mode requires at least one pin and saves the pins if they differ from the snapshot;
 * otherwise every widget instance is sent an update broadcast.
 */
package com.dorbetec.elelim.feature.stayathomewidget;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ixretra.IxreTraLocationDismissListener;
import app.ixretra.IxreTraLocationCancelListener;
import app.location.LocationActivity;
import app.location.LocationBookmarkAdapter;
import app.location.LocationBookmark;
import app.location.LocationListErrorListener;
import app.location.LocationRepository;
import app.location.LocationAutoCompleteAdapter;
import app.location.LocationViewModel;
import app.location.FetchLocationsSuccessListener;
import app.location.DeleteBookmarkTask;
import app.location.UpdateBookmarkTask;
import app.location.InsertLocationTask;

import com.dorbetec.elelim.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IxreTraWidgetLocationSelectActivity extends LocationActivity implements LocationBookmarkAdapter.BookmarkListener {

    /**
     * Equal to the platform's invalid widget id, which is 0, so a launch with no extras leaves the
     * int field widgetId at 0 and runs in bookmark-only mode.
     */
    public static final int NO_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID;
    private static final String LOG_TAG = IxreTraWidgetLocationSelectActivity.class.getSimpleName();
    /**
     * The add button is hidden once this many bookmarks exist, so 4 bookmarks still allow one more
     * and 5 do not.
     */
    private static final int BOOKMARKED_LOCATION_LIMIT = 5;
    /**
     * onCheckedChange refuses a fourth pin, shows a dialog and reports the refusal to its caller.
     */
    private static final int PINNED_LOCATION_LIMIT = 3;
    private int widgetId;
    private LocationBookmark currentLocation;
    /**
     * Snapshot of the saved pins; onBackPressed compares the edited list against it to decide
     * whether to save.
     */
    private List<LocationBookmark> oldPinnedLocationList;
    /**
     * Working copy of the pins that every checkbox, swap and delete edits; isChecked reads pin
     * state only from this list.
     */
    private List<LocationBookmark> newPinnedLocationList;
    private LocationViewModel locationViewModel;
    private IxreTraWidgetViewModel widgetViewModel;
    private TextView currentLocationText;
    private TextView currentZoneText;
    private TextView addLocationButton;
    private View currentZoneColorView;
    private CheckBox currentCheck;
    private LocationBookmarkAdapter locationListAdapter;
    private CardView newLocationCard;
    private AutoCompleteTextView newLocationAutoCompleteText;
    private RelativeLayout loadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_locations);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, NO_WIDGET_ID);
        }

        // Placeholder so that isChecked and remove calls made before the first selectedLocation
        // value have a non-null object to work with.
        currentLocation = new LocationBookmark();
        oldPinnedLocationList = new ArrayList<>();
        newPinnedLocationList = new ArrayList<>();

        locationListAdapter = new LocationBookmarkAdapter(this, this);
        // Checkboxes in the list appear only in widget mode, matching the current-location
        // checkbox below.
        locationListAdapter.checkable = validWidgetId();
        locationListAdapter.notifyDataSetChanged();

        /* PREPARE LOCATION VIEW-MODEL */
        locationViewModel = new ViewModelProvider(this).get(LocationViewModel.class);
        locationViewModel.locations.observe(this, this::onBookmarkedLocationsChanged);
        // If the old current location is pinned, its pin moves to the new one. For example, with A
        // current and pinned and B arriving, A is removed, B is added, and B becomes current. If A
        // is not pinned, the remove fails and the code falls through to the replacement below.
        locationViewModel.selectedLocation.observe(this, selectedLocation -> {
            if (selectedLocation != null && selectedLocation != currentLocation) {
                if (newPinnedLocationList.remove(currentLocation)) {
                    if (newPinnedLocationList.add(selectedLocation)) {
                        currentLocation = selectedLocation;
                        setCurrentLocationView(selectedLocation);
                        return;
                    }
                }
            }
            // Reached when the new value is null, is the same object, or the old one was not
            // pinned. A pinned current location is kept, because replacing it would lose its pin.
            if (!isChecked(currentLocation)) {
                currentLocation = selectedLocation;
                setCurrentLocationView(selectedLocation);
            }
        });

        /* PREPARE WIDGET VIEW-MODEL */
        widgetViewModel = new ViewModelProvider(this).get(IxreTraWidgetViewModel.class);
        if (validWidgetId()) {
            widgetViewModel.setWidgetId(widgetId);
        }
        final Observer<List<LocationBookmark>> pinnedLocationsObserver = this::onPinnedLocationsChanged;
        // onPinnedLocationsChanged detaches this observer after the first value, so later saves
        // cannot overwrite edits in progress.
        widgetViewModel.getPinnedLocations().observe(this, pinnedLocationsObserver);

        getToolbar().setTitle(R.string.bookmarked_location_page_title);

        /* SET UP CURRENT LOCATION */
        currentLocationText = findViewById(R.id.text_current_location);
        currentZoneText = findViewById(R.id.text_current_zone);
        currentCheck = findViewById(R.id.check_current_location);

        if (validWidgetId()) {
            currentCheck.setVisibility(View.VISIBLE);
            // A true result means the pin limit was hit. Unchecking the box re-enters this
            // listener with false, and the remove there finds nothing and only logs.
            currentCheck.setOnCheckedChangeListener((l, checked) -> {
                if (onCheckedChange(checked, currentLocation)) {
                    currentCheck.setChecked(false);
                }
            });
        } else {
            currentCheck.setVisibility(View.GONE);
        }

        currentZoneColorView = findViewById(R.id.view_current_location_color);

        /* SET UP OTHER LOCATIONS */
        RecyclerView locationListView = findViewById(R.id.list_other_locations);
        locationListView.setAdapter(locationListAdapter);
        locationListView.setLayoutManager(new LinearLayoutManager(IxreTraWidgetLocationSelectActivity.this, RecyclerView.VERTICAL, false));

        addLocationButton = findViewById(R.id.button_add_location);
        // The card field is read when the button is clicked, so assigning it after this listener
        // is harmless.
        addLocationButton.setOnClickListener(v -> {
            newLocationAutoCompleteText.setText("");
            newLocationCard.setVisibility(View.VISIBLE);
            addLocationButton.setVisibility(View.GONE);
        });

        newLocationCard = findViewById(R.id.card_new_location);
        newLocationAutoCompleteText = findViewById(R.id.autocomplete_new_location);
        loadingLayout = findViewById(R.id.layout_loading);

        // This closes the card without adding anything.
        TextView cancelNewLocation = findViewById(R.id.text_cancel_later);
        cancelNewLocation.setOnClickListener(v -> {
            newLocationAutoCompleteText.setText("");
            newLocationCard.setVisibility(View.GONE);
            addLocationButton.setVisibility(View.VISIBLE);
        });

        // The full list loads asynchronously while the saved current location is requested, and
        // the controls stay disabled until the list arrives.
        initAdapterData();
        initCurrentLocation();
    }

    /**
     * Blocks the current checkbox and the add button behind the loading layout, then fetches every
     * location through the repository API. The success and error listeners receive a one-shot
     * LiveData to deliver into.
     */
    private void initAdapterData() {
        loadingLayout.setVisibility(View.VISIBLE);
        currentCheck.setClickable(false);
        addLocationButton.setClickable(false);
        LocationRepository repository = locationViewModel.repository;
        final MutableLiveData<List<LocationBookmark>> locationDataListLiveData = new MutableLiveData<>();
        repository.api.fetchLocationDataList(
                new FetchLocationsSuccessListener(repository, locationDataListLiveData),
                new LocationListErrorListener(repository, "fetchLocationDataList", locationDataListLiveData));
        locationDataListLiveData.observe(this, new Observer<List<LocationBookmark>>() {
            @Override
            public void onChanged(List<LocationBookmark> locations) {
                // A null result still removes the observer, which leaves the loading layout up and
                // the controls unclickable.
                if (locations != null) {
                    loadLocationsData(locations);
                }
                // Only the first result is needed
                locationDataListLiveData.removeObserver(this);
            }
        });
    }

    /**
     * Restores the current location from default shared preferences, using 0 and an empty type
     * when nothing is stored. It hands these to the repository, and the base activity then loads
     * the location.
     */
    private void initCurrentLocation() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        int currentId = sharedPref.getInt("current_location_key", 0);
        String currentType = sharedPref.getString("current_location_type", "");
        locationViewModel.repository.setLocationId(currentId, currentType);
        loadLocation();
    }

    /**
     * The same items feed the adapter's full list and the autocomplete suggestions. Only after
     * both are set are the controls re-enabled.
     */
    private void loadLocationsData(List<LocationBookmark> items) {
        locationListAdapter.allLocations.clear();
        locationListAdapter.allLocations.addAll(items);
        locationListAdapter.notifyDataSetChanged();

        LocationAutoCompleteAdapter locationAutoCompleteAdapter = new LocationAutoCompleteAdapter(IxreTraWidgetLocationSelectActivity.this, items);
        newLocationAutoCompleteText.setAdapter(locationAutoCompleteAdapter);
        newLocationAutoCompleteText.setOnItemClickListener(this::onNewLocationSelected);

        loadingLayout.setVisibility(View.GONE);
        currentCheck.setClickable(true);
        addLocationButton.setClickable(true);
    }

    private void setCurrentLocationView(LocationBookmark location) {
        if (location == null) return;
        currentLocationText.setText(location.name);
        // setChecked fires the checkbox listener only when the state changes. By that point the
        // pin list already agrees with the new state, so the listener changes nothing.
        currentCheck.setChecked(isChecked(location));
        // zone must be non-null, since switching on a null String throws NullPointerException.
        // Matching is exact and case-sensitive; any other value gets no zone and white.
        switch (location.zone) {
            case "high":
            case "RESIKO TINGGI":
                currentZoneText.setText(R.string.red_zone);
                currentZoneColorView.setBackgroundColor(Color.parseColor("#E30404"));
                break;
            case "low":
            case "TIDAK ADA KASUS":
            case "TIDAK TERDAMPAK":
                currentZoneText.setText(R.string.green_zone);
                currentZoneColorView.setBackgroundColor(Color.parseColor("#54C104"));
                break;
            case "medium":
            case "RESIKO RENDAH":
                currentZoneText.setText(R.string.yellow_zone);
                currentZoneColorView.setBackgroundColor(Color.parseColor("#FFEC02"));
                break;
            case "RESIKO SEDANG":
                currentZoneText.setText(R.string.orange_zone);
                currentZoneColorView.setBackgroundColor(Color.parseColor("#EB7E00"));
                break;
            default:
                currentZoneText.setText(R.string.no_zone);
                currentZoneColorView.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    /**
     * Marks the picked suggestion as bookmarked and inserts it off the main thread. Calling
     * shutdown still lets the queued task run and then ends the thread. The add button is not
     * re-shown here; onBookmarkedLocationsChanged decides its visibility from the new count.
     */
    public void onNewLocationSelected(AdapterView parent, View view, int position, long id) {
        LocationBookmark selected = (LocationBookmark) parent.getItemAtPosition(position);
        selected.bookmarked = true;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new InsertLocationTask(locationViewModel.repository, selected));
        executor.shutdown();
        newLocationCard.setVisibility(View.GONE);
        newLocationAutoCompleteText.setText("");
        hideKeyboards();
    }

    /**
     * Replaces the adapter's bookmark list and shows or hides the add button by count, so 5
     * bookmarks hide it. A null list reaches the adapter but leaves the button unchanged.
     */
    public void onBookmarkedLocationsChanged(List<LocationBookmark> locations) {
        Log.d(LOG_TAG, "---##getBookmarkedLocations::" + locations);
        if (locationListAdapter != null) {
            locationListAdapter.bookmarks = locations;
            locationListAdapter.notifyDataSetChanged();
        }
        if (locations != null) {
            setAddButtonVisibility(locations.size());
        }
    }

    /**
     * Two separate copies are made so that edits to the working list never alter the snapshot used
     * for change detection.
     */
    public void onPinnedLocationsChanged(List<LocationBookmark> locations) {
        oldPinnedLocationList = new ArrayList<>(locations);
        newPinnedLocationList = new ArrayList<>(locations);
        widgetViewModel.getPinnedLocations().removeObservers(this);
    }

    @Override
    public void onRemoveItem(int position, LocationBookmark location) {
        // A pinned location is unpinned before its bookmark is deleted, so no pin points to a
        // removed bookmark.
        if (!isChecked(location) || (isChecked(location) && newPinnedLocationList.remove(location))) {

            setAddButtonVisibility(position);

            location.bookmarked = false;
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new DeleteBookmarkTask(locationViewModel.repository, location));
            executor.shutdown();
        }
    }

    @Override
    public void onUpdateItem(LocationBookmark oldLocation, LocationBookmark newLocation) {

        hideKeyboards();

        // Editing a pinned bookmark moves its pin to the replacement, so the pin count stays the
        // same. The old entry is flagged unbookmarked and the new one bookmarked before the update
        // task runs.
        if (!isChecked(oldLocation) || (isChecked(oldLocation) && newPinnedLocationList.remove(oldLocation) && newPinnedLocationList.add(newLocation))) {

            oldLocation.bookmarked = false;
            newLocation.bookmarked = true;
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new UpdateBookmarkTask(locationViewModel.repository, oldLocation, newLocation));
            executor.shutdown();
        }
    }

    private void setAddButtonVisibility(int locationCount) {
        if (locationCount < BOOKMARKED_LOCATION_LIMIT) {
            addLocationButton.setVisibility(View.VISIBLE);
        } else {
            addLocationButton.setVisibility(View.GONE);
        }
    }

    private boolean validWidgetId() {
        return widgetId != NO_WIDGET_ID;
    }

    /**
     * Nothing happens when no view has focus, since no window token is then available.
     */
    @Override
    public void hideKeyboards() {
        InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imManager != null && getCurrentFocus() != null) {
            imManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Membership uses List.contains, and so LocationBookmark.equals, not identity.
     */
    @Override
    public boolean isChecked(LocationBookmark location) {
        return newPinnedLocationList != null && newPinnedLocationList.contains(location);
    }

    /**
     * Returns true only when a new pin is refused because three already exist; the caller must
     * then uncheck the box itself. Checking a location that is already pinned is a no-op.
     * Unchecking a location that is not pinned only logs.
     */
    @Override
    public boolean onCheckedChange(boolean checked, LocationBookmark location) {
        if (checked) {
            if (!newPinnedLocationList.contains(location)) {
                if (newPinnedLocationList.size() >= PINNED_LOCATION_LIMIT) {
                    new AlertDialog.Builder(this, R.style.PinnedDialogTheme)
                            .setMessage(R.string.select_three_location)
                            .setNeutralButton(android.R.string.ok, IxreTraLocationDismissListener.INSTANCE)
                            .show();
                    return true;
                }
                newPinnedLocationList.add(location);
            }
        } else {
            if (!newPinnedLocationList.remove(location)) {
                Log.d(LOG_TAG, "---##No location is removed from the pinned location list##---");
            }
        }

        return false;
    }

    /**
     * In widget mode, the activity stays open while no location is pinned. Pins are saved only
     * when the lists differ. List.equals depends on order, so the same pins in a new order count
     * as a change.
     */
    @Override
    public void onBackPressed() {
        /* CHECK IF CALLED FROM WIDGET VIEW OR SETTINGS PAGE */
        if (validWidgetId()) {

            /* AT LEAST ONE LOCATION MUST BE PINNED */
            if (newPinnedLocationList == null || newPinnedLocationList.size() == 0) {
                new AlertDialog.Builder(this, R.style.PinnedDialogTheme)
                        .setMessage(R.string.select_one_location)
                        .setNeutralButton(android.R.string.ok, IxreTraLocationCancelListener.INSTANCE)
                        .show();
                return;
            }

            /* CHECK THE LIST OF PINNED LOCATIONS IF THERE ARE CHANGES */
            if (!newPinnedLocationList.equals(oldPinnedLocationList)) {
                IxreTraWidgetModel newWidget = new IxreTraWidgetModel();
                newWidget.setWidgetIdField(widgetId);
                newWidget.setPinnedLocationsField(newPinnedLocationList);
                widgetViewModel.setPinnedLocations(newWidget);
            }

        } else {

            // In bookmark-only mode, all instances of the widget receive an update broadcast so
            // they reflect bookmark edits. FLAG_UPDATE_CURRENT replaces the extras of an existing
            // pending intent with request code 1.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, IxreTraWidget.class));
            try {
                Intent intent = new Intent(this, IxreTraWidget.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e(LOG_TAG, "---##updateWidgetView::PendingIntent.CanceledException: " + e.getMessage());
            }
        }

        super.onBackPressed();
    }

}
