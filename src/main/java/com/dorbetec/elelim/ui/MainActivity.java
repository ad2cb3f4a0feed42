/*
 * Hosts the app's main screen: a WebView whose address comes from MainWebViewUrlsViewModel, a
 * navigation drawer of saved locations and settings screens, and a bottom menu of four sections.
 * The field currentBottomMenu names the active section; setCurrentBottomMenuWithParams is its only
 * writer after start-up, and it pushes the section to the view model. The view model's URL
 * observer then loads the page, adding extra query parameters and location fields for the health
 * service section. Link taps in the page are routed to native screens, section switches or outside
 * apps. Notification and widget intents choose the first section. The view model must exist before
 * the set-up methods run.
 */
package com.dorbetec.elelim.ui;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import app.MainWebViewClient;
import app.location.LocationActivity;
import app.location.LocationBookmark;
import app.location.LocationViewModel;
import app.listeners.FcmTokenListener;
import app.listeners.NotificationZoneClickListener;
import app.listeners.TopicSubscribeListener;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dorbetec.elelim.R;
import com.dorbetec.elelim.feature.mainwebview.MainWebViewUrlsViewModel;
import com.dorbetec.elelim.feature.stayathomewidget.IxreTraWidgetLocationSelectActivity;

import java.util.List;

import ly.count.android.sdk.Countly;

/**
 * Inherits location handling from LocationActivity, including loadLocation and the
 * onLocationAvailable and onLocationNotAvailable callbacks it overrides further down.
 */
public class MainActivity extends LocationActivity {
    /**
     * Default key when nothing is saved; location parameters are added to URLs only when
     * locationKey is above 0, so this value means "no location".
     */
    public static final int NO_LOCATION_KEY = 0;

    private static final String LOG_TAG = MainActivity.class.getSimpleName();
    /**
     * Substrings matched with contains() against tapped URLs, so one URL can match several; the
     * order of the checks in shouldOverrideUrlLoading decides which one wins.
     */
    private static final String URL_INDICATOR_NEWS_DETAIL = "news_detail";
    private static final String URL_INDICATOR_VACCINE_DETAIL = "detail";
    private static final String URL_INDICATOR_HEALTH_SERVICE = "healthService";
    private static final String URL_INDICATOR_VACCINE = "vaccineInfo";
    private static final String URL_INDICATOR_NEWS = "advertiser";

    // for current location;
    private String locationType;
    /**
     * Set by openLocation or by a pinned widget intent; the URL observer reads the three location
     * fields to build the health service location query.
     */
    private String locationName;
    private int locationKey;

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private WebView mainWebView;
    private TextView errorText;
    private RelativeLayout loadingLayout;
    private TextView dashboardMenuText;
    private RelativeLayout activationLayout;
    private TextView healthServiceMenuText;
    private TextView wellBeingMenuText;
    private TextView vaccineNewsText;
    private TextView activateZoneNotificationText;

    /**
     * Holds one of "Home", "HealthService", "News" or "VaccineNews". Most checks compare it
     * ignoring case, but doClickAction uses equals, so values must be written exactly as these
     * literals.
     */
    private String currentBottomMenu = "Home";
    /**
     * Query suffix appended only while the health service section is active; every plain menu
     * switch resets it to an empty string.
     */
    private String additionalParams;
    /**
     * Kept after a geolocation prompt so that later location results can answer the same page
     * origin again.
     */
    private GeolocationPermissions.Callback geolocationCallback;
    private String geolocationOrigin;

    // MainWebViewUrlsViewModel
    private MainWebViewUrlsViewModel mainWebViewUrlsViewModel;
    /**
     * Requested once in onCreate; the result is only logged as an analytics event and does not
     * change behaviour.
     */
    private String[] neededPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Views must be looked up before the set-up calls, because those calls attach listeners and
     * clients to them.
     */
    private void onActivityCreated() {
        // Reset
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Written as false on every creation; apply() stores it in the background without blocking
        // the UI thread.
        sharedPrefs.edit().putBoolean("data_cleared", false).apply();
        // View assignment
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.layout_navigation);
        mainWebView = findViewById(R.id.web_view);
        errorText = findViewById(R.id.text_error);
        loadingLayout = findViewById(R.id.layout_loading);
        activationLayout = findViewById(R.id.rl_container_activation);
        activateZoneNotificationText = findViewById(R.id.text_activate_zone_notification);

        // The title is blanked and home-as-up is enabled so that the toolbar's navigation button
        // shows the drawer toggle instead of text.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The listener is given the activity as its context.
        activateZoneNotificationText.setOnClickListener(new NotificationZoneClickListener(this));

        // Set up each view
        setUpDrawerLayout();
        setUpDrawerLocations();
        setUpDrawerMenus();
        setUpBottomMenus();
        setUpWebView();
        setUpFCM();
        setUpViewModel();

        // Starts the location lookup inherited from the base activity.
        loadLocation();
        // Runs on every creation; creating a channel with an existing id again does not fail and
        // only updates its name and description.
        createNotificationChannel();
    }

    /**
     * Ties the toolbar's navigation button to the drawer with a black hamburger-to-arrow icon,
     * then rounds the drawer's outer corners.
     */
    private void setUpDrawerLayout() {
        DrawerArrowDrawable drawerArrowDrawable = new DrawerArrowDrawable(this);
        int drawerLineColor = Color.parseColor("#000000");
        drawerArrowDrawable.setColor(drawerLineColor);

        // With a toolbar passed in, the toggle drives the toolbar's own navigation button; the two
        // strings are announced for accessibility when the drawer opens or closes.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_opened, R.string.drawer_closed);
        toggle.setDrawerArrowDrawable(drawerArrowDrawable); // set custom icon;
        toggle.syncState();
        // Register the toggle as a drawer listener
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Round the top and bottom corners of the navigation drawer
        float radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The cast requires the NavigationView background to be a MaterialShapeDrawable; any other
        // background type throws ClassCastException here.
        MaterialShapeDrawable startSideDrawable = (MaterialShapeDrawable) navigationView.getBackground();
        // The rebuilt shape is written back, which redraws with the new corners.
        startSideDrawable.setShapeAppearanceModel(startSideDrawable.getShapeAppearanceModel().toBuilder()
                .setTopRightCorner(CornerFamily.ROUNDED, radius)
                .setBottomRightCorner(CornerFamily.ROUNDED, radius)
                .build());
    }

    /**
     * Shows the selected location and the pinned list in the drawer. Both observers are tied to
     * the activity lifecycle and run again on each LiveData change.
     */
    private void setUpDrawerLocations() {
        TextView currentLocationText = findViewById(R.id.text_your_location);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        int currentLocationKey = sharedPrefs.getInt("current_location_key", NO_LOCATION_KEY);
        String currentLocationType = sharedPrefs.getString("current_location_type", "");

        LocationViewModel locationViewModel = new ViewModelProvider(this).get(LocationViewModel.class);
        // The repository must be given the saved id before selectedLocation is observed. The
        // defaults are key 0 and an empty type when nothing is saved.
        locationViewModel.repository.setLocationId(currentLocationKey, currentLocationType);
        // Each new selected location rebinds the label's text, click action and risk icon.
        locationViewModel.selectedLocation.observe(this, location -> bindLocationView(currentLocationText, location));

        LinearLayout pinnedLocationLayout = findViewById(R.id.layout_drawer_pinned_location_list);
        // Each emission rebuilds the whole pinned list from scratch.
        locationViewModel.locations.observe(this, locations -> populatePinnedLocations(pinnedLocationLayout, locations));
    }

    /**
     * Subscribes to the "default" topic and fetches the messaging token. Both calls are
     * asynchronous; their outcomes go only to the shared listener instances and are not awaited
     * here.
     */
    private void setUpFCM() {
        // Firebase
        FirebaseMessaging.getInstance()
                .subscribeToTopic("default")
                .addOnCompleteListener(TopicSubscribeListener.INSTANCE);

        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(FcmTokenListener.INSTANCE);
    }

    /**
     * A null location leaves the view unchanged, including any earlier text, click listener and
     * icon.
     */
    public void bindLocationView(TextView view, LocationBookmark location) {
        if (location != null) {
            view.setText(location.name);
            view.setOnClickListener(v -> openLocation(location));
            setDrawerDrawable(this, view, location.zone);
        }
    }

    /**
     * Rebuilds the pinned rows. Removing all views first keeps repeated emissions from piling up
     * duplicates, and a null list leaves the layout empty.
     */
    public void populatePinnedLocations(LinearLayout layout, List<LocationBookmark> locations) {
        layout.removeAllViews();
        if (locations != null) {
            for (LocationBookmark location : locations) {
                // Inflated without a parent, so addView gives each row default LinearLayout
                // parameters.
                TextView pinnedLocation = (TextView) View.inflate(this, R.layout.item_drawer_bookmarked_location_list, null);
                pinnedLocation.setText(location.name);
                // Each row captures its own bookmark, so a tap opens that location through
                // openLocation.
                pinnedLocation.setOnClickListener(v -> openLocation(location));
                setDrawerDrawable(this, pinnedLocation, location.zone);
                layout.addView(pinnedLocation);
            }
        }
        layout.invalidate();
    }

    /**
     * Maps a zone label to a risk icon at the end side of the text. The short codes and the
     * upper-case labels share icons: for example "medium" and "RESIKO RENDAH" both give
     * icon_low_risk, while "low" gives icon_no_risk.
     */
    private void setDrawerDrawable(Context context, TextView textView, String zone) {
        // Resource id 0 is never valid, so it marks "no icon" when no case matches.
        int resId = 0;

        // A switch on a null String throws NullPointerException; mapping null to an empty string
        // sends it to the no-icon branch instead.
        if (zone == null) {
            zone = "";
        }

        // Matching is exact and case-sensitive, so "Low" or "high " with a trailing space get no
        // icon.
        switch (zone) {
            case "low":
            case "TIDAK ADA KASUS":
            case "TIDAK TERDAMPAK":
                resId = R.drawable.icon_no_risk;
                break;
            case "medium":
            case "RESIKO RENDAH":
                resId = R.drawable.icon_low_risk;
                break;
            case "RESIKO SEDANG":
                resId = R.drawable.icon_medium_risk;
                break;
            case "high":
            case "RESIKO TINGGI":
                resId = R.drawable.icon_high_risk;
                break;
        }

        if (resId != 0) {
            Drawable drawable = context.getDrawable(resId);
            // The relative end slot follows layout direction, so the icon moves to the left in
            // right-to-left locales.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        } else {
            // Zero ids clear all four drawables, so a row whose zone changes to an unknown value
            // loses its old icon.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Each drawer item closes the drawer first and then starts its screen. All but the
     * notification and language items also record a Countly event with count 1.
     */
    private void setUpDrawerMenus() {
        // Your Location
        TextView manageLocationText = findViewById(R.id.text_manage_location);
        manageLocationText.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.START);
            Countly.sharedInstance().events().recordEvent("ManageLocation", 1);
            startActivity(new Intent(MainActivity.this, IxreTraWidgetLocationSelectActivity.class));
        });
        // Notification
        TextView notificationMenuText = findViewById(R.id.text_menu_notification);
        notificationMenuText.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.START);
            startActivity(new Intent(MainActivity.this, NotificationSettingActivity.class));
        });
        // Language
        TextView languageMenuText = findViewById(R.id.text_menu_language);
        languageMenuText.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.START);
            startActivity(new Intent(MainActivity.this, LanguageSettingActivity.class));
        });
        // widget info
        TextView widgetInfoMenuText = findViewById(R.id.text_menu_widget_info);
        widgetInfoMenuText.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.START);
            Countly.sharedInstance().events().recordEvent("WidgetInfo", 1);
            startActivity(new Intent(MainActivity.this, WidgetInfoActivity.class));
        });
        // news info
        TextView newsInfoMenuText = findViewById(R.id.text_menu_news_info);
        newsInfoMenuText.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.START);
            Countly.sharedInstance().events().recordEvent("NewsInfo", 1);
            startActivity(new Intent(MainActivity.this, NewsInfoActivity.class));
        });
        // Feedback
        TextView feedbackMenuText = findViewById(R.id.text_menu_feedback);
        feedbackMenuText.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.START);
            Countly.sharedInstance().events().recordEvent("Feedback", 1);
            startActivity(new Intent(MainActivity.this, FeedbackActivity.class));
        });
        // About us
        TextView aboutUsMenuText = findViewById(R.id.text_menu_about_us);
        aboutUsMenuText.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.START);
            Countly.sharedInstance().events().recordEvent("AboutUs", 1);
            startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
        });
    }

    /**
     * Each tab records an analytics event and switches the section. The same literals are checked
     * by setBottomMenuViews to colour the tab.
     */
    private void setUpBottomMenus() {
        // Dashboard
        dashboardMenuText = findViewById(R.id.text_menu_dashboard);
        dashboardMenuText.setOnClickListener(v -> {
            Countly.sharedInstance().events().recordEvent("Home", 1);
            setCurrentBottomMenu("Home");
        });
        // Health Services
        healthServiceMenuText = findViewById(R.id.text_menu_health_service);
        healthServiceMenuText.setOnClickListener(v -> {
            Countly.sharedInstance().events().recordEvent("HealthService", 1);
            setCurrentBottomMenu("HealthService");
        });
        // Well Being
        wellBeingMenuText = findViewById(R.id.text_menu_well_being);
        wellBeingMenuText.setOnClickListener(v -> {
            // The well-being tab maps to the "News" section key, which is used in both the event
            // name and the menu value.
            Countly.sharedInstance().events().recordEvent("News", 1);
            setCurrentBottomMenu("News");
        });
        // Vaccine News
        vaccineNewsText = findViewById(R.id.tv_menu_vaccine);
        vaccineNewsText.setOnClickListener(v -> {
            Countly.sharedInstance().events().recordEvent("VaccineNews", 1);
            setCurrentBottomMenu("VaccineNews");
        });
    }

    /**
     * Loads whatever URL the view model emits. On the health service section it first appends
     * additionalParams and then the location. For example, with "&tab=3", type "city", key 12 and
     * name "New Town", the URL gains "&tab=3&type=city&key=12&name=New%20Town".
     */
    private void setUpViewModel() {
        // MainWebViewUrlsViewModel
        mainWebViewUrlsViewModel.getWebViewUrl().observe(this, webViewUrl -> {
            // The changes go into the lambda's local copy, so the view model's stored URL stays as
            // it was; openLocation relies on reading that unchanged URL.
            if (!TextUtils.isEmpty(webViewUrl) && "HealthService".equalsIgnoreCase(currentBottomMenu)) {
                if (!TextUtils.isEmpty(additionalParams)) webViewUrl += additionalParams;
                // All three fields are required; a key of 0 (NO_LOCATION_KEY) or below skips the
                // location part even when the type and name are set.
                if (!TextUtils.isEmpty(locationType) && !TextUtils.isEmpty(locationName) && locationKey > 0) {
                    webViewUrl += "&type=" + locationType + "&key=" + locationKey + "&name=" + Uri.encode(locationName);
                }
            }

            Log.d("FCMTest", "---##" + LOG_TAG + "::setUpWebView::mainWebViewUrlsViewModel::webViewUrl: " + webViewUrl);
            // An empty URL hides the web view and shows the error text in its place.
            if (!TextUtils.isEmpty(webViewUrl)) {
                mainWebView.loadUrl(webViewUrl);
            } else {
                mainWebView.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Clears the cache, including disk files, on each creation, then installs a client that
     * intercepts every link and a chrome client that answers geolocation prompts.
     */
    private void setUpWebView() {
        mainWebView.clearCache(true);
        // The base client is handed the web view, the error text and the loading layout; the
        // overrides call super so its page start and finish handling still runs.
        mainWebView.setWebViewClient(new MainWebViewClient(mainWebView, errorText, loadingLayout) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(LOG_TAG, "---##" + LOG_TAG + "::setUpWebView::onPageStarted::" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(LOG_TAG, "---##" + LOG_TAG + "::setUpWebView::onPageFinished::" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d(LOG_TAG, "---##" + LOG_TAG + "::setUpWebView::shouldOverrideUrlLoading1::" + request.getUrl());
                String url = request.getUrl().toString();
                // On Home, a URL that matches none of these three indicators falls through to the
                // health service check and then to the outside viewer.
                if ("Home".equalsIgnoreCase(currentBottomMenu)) {
                    // A vaccine URL that also contains "detail" opens the detail screen; for
                    // example, a link with both "vaccineInfo" and "detail" gets no subtitle and a
                    // share action.
                    if (url.contains(URL_INDICATOR_VACCINE)) {
                        if (url.contains(URL_INDICATOR_VACCINE_DETAIL)) {
                            // open vaccine info
                            String vaccineInfoUrl = url.replace("null", "");
                            Log.d(LOG_TAG, "---##" + LOG_TAG + "::setUpWebView::shouldOverrideUrlLoading::open vaccineInfo detail: " + vaccineInfoUrl);
                            Intent intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                            intent.putExtra("news_detail_url", vaccineInfoUrl);
                            intent.putExtra("news_detail_subtitle", false);
                            intent.putExtra("news_detail_share", true);
                            startActivity(intent);
                        } else {
                            // open vaccine news page
                            Log.d(LOG_TAG, "---##" + LOG_TAG + "::setUpWebView::shouldOverrideUrlLoading::open vaccineInfo: " + url);
                            // Switching the section makes the view model emit that section's URL,
                            // which the observer then loads.
                            setCurrentBottomMenu("VaccineNews");
                        }
                        return true;
                    } else if (url.contains(URL_INDICATOR_NEWS)) {
                        // open news page
                        Log.d(LOG_TAG, "---##" + LOG_TAG + "::setUpWebView::shouldOverrideUrlLoading::open news: " + url);
                        // Checked before news_detail, so a URL containing both "advertiser" and
                        // "news_detail" switches to the News section rather than opening a detail
                        // page.
                        setCurrentBottomMenu("News");
                        return true;
                    } else if (url.contains(URL_INDICATOR_NEWS_DETAIL)) {
                        // open news detail
                        Log.d(LOG_TAG, "---##" + LOG_TAG + "::setUpWebView::shouldOverrideUrlLoading::open news detail: " + url);
                        Intent intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                        intent.putExtra("news_detail_url", url);
                        startActivity(intent);
                        return true;
                    }
                }
                // In the News section every tapped link opens in the detail screen, whatever its
                // target.
                if ("News".equalsIgnoreCase(currentBottomMenu)) {
                    // open news detail
                    Log.d(LOG_TAG, "---##" + LOG_TAG + "::setUpWebView::shouldOverrideUrlLoading::open detail: " + url);
                    Intent intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                    intent.putExtra("news_detail_url", url);
                    startActivity(intent);
                    return true;
                }
                // The section check stops links inside the health service page from switching
                // sections again; such links go on to the outside viewer at the end.
                if (url.contains(URL_INDICATOR_HEALTH_SERVICE) && !"HealthService".equalsIgnoreCase(currentBottomMenu)) {
                    // open page health service
                    Log.d(LOG_TAG, "---##" + LOG_TAG + "::setUpWebView::shouldOverrideUrlLoading::open health service: " + url);
                    setCurrentBottomMenu("HealthService");
                    return true;
                }
                // Both branches open the detail screen; only the subtitle and share extras differ,
                // depending on whether the raw URL contains "detail".
                if ("VaccineNews".equalsIgnoreCase(currentBottomMenu)) {
                    // The check below uses the raw url, while the screen receives the copy with
                    // "null" removed.
                    String vaccineUrl = url.replace("null", "");
                    if (url.contains(URL_INDICATOR_VACCINE_DETAIL)) {
                        // open vaccine info
                        Log.d(LOG_TAG, "---##" + LOG_TAG + "::setUpWebView::shouldOverrideUrlLoading::open vaccineInfo detail: " + vaccineUrl);
                        Intent intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                        intent.putExtra("news_detail_url", vaccineUrl);
                        intent.putExtra("news_detail_subtitle", false);
                        intent.putExtra("news_detail_share", true);
                        startActivity(intent);
                    } else {
                        // open vaccine news page
                        Log.d(LOG_TAG, "---##" + LOG_TAG + "::setUpWebView::shouldOverrideUrlLoading::open vaccineInfo detail: " + vaccineUrl);
                        Intent intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                        intent.putExtra("news_detail_url", vaccineUrl);
                        intent.putExtra("news_detail_subtitle", true);
                        intent.putExtra("news_detail_share", false);
                        startActivity(intent);
                    }
                    return true;
                }

                // Anything left over, such as links inside the health service page, goes to the
                // system as ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                // A link that no installed app handles is dropped, and the page stays.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(LOG_TAG, "---##" + LOG_TAG + "::setUpWebView::shouldOverrideUrlLoading::no app for: " + url);
                }
                return true;
            }
        });

        // Grants location only to origins whose scheme and authority match the current view model
        // URL. The retain flag false means the page is asked again on later requests.
        mainWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (!isMainWebViewOrigin(origin)) {
                    callback.invoke(origin, false, false);
                    return;
                }
                // Stored so that onLocationAvailable and onLocationNotAvailable can answer this
                // origin again once the base activity reports a result.
                geolocationOrigin = origin;
                geolocationCallback = callback;
                geolocationCallback.invoke(geolocationOrigin, true, false);
            }
        });

        WebSettings webSettings = mainWebView.getSettings();
        // JavaScript and DOM storage are enabled for every page loaded in this view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * Compares scheme and authority (host, port and user info) ignoring case, and ignores the
     * path. An origin that differs from the page only in port or scheme is rejected.
     */
    private boolean isMainWebViewOrigin(String origin) {
        String webViewUrl = mainWebViewUrlsViewModel.getWebViewUrl().getValue();
        // A missing origin, or no URL yet in the view model, counts as a mismatch.
        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(webViewUrl)) {
            return false;
        }
        Uri originUri = Uri.parse(origin);
        Uri pageUri = Uri.parse(webViewUrl);
        return originUri.getScheme() != null && originUri.getScheme().equalsIgnoreCase(pageUri.getScheme())
                && originUri.getAuthority() != null && originUri.getAuthority().equalsIgnoreCase(pageUri.getAuthority());
    }

    /**
     * Shows the background-location banner only on Home, with fine location granted, background
     * location not granted, and Android 10 (Q) or later. Every other case hides it.
     */
    private void setActivateZoneNotificationButton() {
        if (!"Home".equalsIgnoreCase(currentBottomMenu)) {
            activationLayout.setVisibility(View.GONE);
        } else {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int backgroundPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED && backgroundPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Device does not have background location access
                // Show notification to activate background access
                activationLayout.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                        View.VISIBLE :
                        View.GONE);
            } else {
                activationLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colours the matching tab primary and the others black; a menu value that matches no tab
     * leaves all four black.
     */
    private void setBottomMenuViews(String currentMenu) {
        setBottomMenuIcon(dashboardMenuText, currentMenu.equalsIgnoreCase("Home") ? R.color.primary : R.color.black);
        setBottomMenuIcon(healthServiceMenuText, currentMenu.equalsIgnoreCase("HealthService") ? R.color.primary : R.color.black);
        setBottomMenuIcon(wellBeingMenuText, currentMenu.equalsIgnoreCase("News") ? R.color.primary : R.color.black);
        setBottomMenuIcon(vaccineNewsText, currentMenu.equalsIgnoreCase("VaccineNews") ? R.color.primary : R.color.black);
    }

    /**
     * Applies the colour to the text and to every compound drawable that is present; the null
     * slots are skipped.
     */
    private void setBottomMenuIcon(TextView textView, @ColorRes int colorId) {
        textView.setTextColor(getColor(colorId));
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) drawable.setTint(getColor(colorId));
        }
    }

    /**
     * Passing an empty string clears any parameters left by an earlier notification action.
     */
    private void setCurrentBottomMenu(String menu) {
        setCurrentBottomMenuWithParams(menu, "");
    }

    /**
     * The fields are assigned before setMenu because the URL observer can run during that call and
     * reads currentBottomMenu and additionalParams.
     */
    private void setCurrentBottomMenuWithParams(String menu, String params) {
        currentBottomMenu = menu;
        additionalParams = params;

        mainWebViewUrlsViewModel.setMenu(currentBottomMenu);
        setBottomMenuViews(currentBottomMenu);
        setActivateZoneNotificationButton();
    }

    /**
     * Records the chosen bookmark. If the health service section is already shown, the location is
     * appended to the view model's plain URL and loaded directly, and the name is added as is.
     * Otherwise the section switch lets the observer add the location with an encoded name.
     */
    private void openLocation(LocationBookmark location) {
        // Set type key and name after open location
        locationType = location.code;
        locationName = location.name;
        locationKey = location.locationId;

        // Add param location
        String locationParam = "&type=" + location.code + "&key=" + location.locationId + "&name=" + location.name;

        if ("HealthService".equalsIgnoreCase(currentBottomMenu)) {
            // Check content from the latest url
            String healthServiceUrl = mainWebViewUrlsViewModel.getWebViewUrl().getValue();
            healthServiceUrl = healthServiceUrl + locationParam;
            mainWebView.loadUrl(healthServiceUrl);
        } else {
            setCurrentBottomMenu("HealthService");
        }
        // The drawer closes in both branches.
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // ViewModel
        mainWebViewUrlsViewModel = new ViewModelProvider(this).get(MainWebViewUrlsViewModel.class);

        // The permission dialog is asynchronous, so set-up continues at once;
        // onRequestPermissionsResult ignores request code 140.
        requestPermissions(neededPermissions, 140);
        // On activity created
        onActivityCreated();

        // Open based FCM message
        if (getIntent() != null) {
            // handleIntent chooses the first section; until it calls setCurrentBottomMenu, the
            // view model has not been told any menu from this activity.
            handleIntent(getIntent());
        }
    }

    /**
     * Chooses the starting section from the intent action. Only onCreate calls this method, so the
     * action decides the section once per creation.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        Log.d("FCMData", "---" + LOG_TAG + "::handleIntent::action: " + action);
        if (action != null) {
            Bundle data;

            switch (action) {
                case "elelim.onclick.notification":
                    // open activity and record custom event in countly
                    Log.d("FCMData", "---" + LOG_TAG + "::open from risk zone notifaction");
                    setCurrentBottomMenu("Home");
                    // Countly events
                    Countly.sharedInstance().events().recordEvent("Risk Zone Notification Clicked", 1);
                    break;
                // When the extras are null, doClickAction does nothing, so this path sets no
                // section.
                case "elelim.onclick.fcm_notification":
                    // open activity and record custom event in countly
                    Log.d("FCMData", "---" + LOG_TAG + "::open from fcm notifaction");
                    data = intent.getExtras();
                    doClickAction(data);

                    // Countly events
                    Countly.sharedInstance().events().recordEvent("General Notification Clicked", 1);
                    break;
                // The three pinned widget actions share one path. A missing name or type gives
                // null, and a missing key gives 0, which keeps the observer from adding location
                // parameters.
                case "elelim.onclick.widget_pinned1":
                case "elelim.onclick.widget_pinned2":
                case "elelim.onclick.widget_pinned3":
                    data = intent.getExtras();
                    if (data != null) {
                        Log.d("FCMData", "---" + LOG_TAG + "::Data: " + data.toString());
                        // pinned location type
                        locationType = data.getString("pinned_type");
                        // pinned location name
                        locationName = data.getString("pinned_name");
                        // pinned location key
                        locationKey = data.getInt("pinned_key");
                        setCurrentBottomMenu("HealthService");
                    }
                    setCurrentBottomMenu("HealthService");
                    break;
                // Any other non-null action ends here too, including the launcher's standard MAIN
                // action, so a normal launch opens the health service section.
                case "elelim.onclick.widget":
                default:
                    setCurrentBottomMenu("HealthService");
                    break;
            }
        } else {
            // Only an intent with no action at all opens Home.
            setCurrentBottomMenu("Home");
        }
    }

    /**
     * Turns a notification's click_action code into a section and optional health service
     * parameters. For example, "6" becomes HealthService with "&tab=1&typeFilter=pcr", which the
     * observer adds to the URL. Codes and tab numbers differ: "3" gives tab 3, but "4" gives tab
     * 2.
     */
    private void doClickAction(Bundle data) {
        if (data != null) {
            // A missing click_action becomes an empty string, which reaches the default branch and
            // opens Home.
            String clickAction = data.getString("click_action", "");
            String params = "";
            switch (clickAction) {
                case "2":
                    // Health Service, tab Covid-19, in current location.
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 1::Health Service, tab Covid-19, in current location.");
                    params = "&tab=1";
                    break;
                case "3":
                    // Health Service, tab Referral Hospitals in current location.
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 2::Health Service, tab Referral Hospitals in current location.");
                    params = "&tab=3";
                    break;
                case "4":
                    // Health Service, tab Puskesmas, in current location.
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 3::Health Service, tab Puskesmas, in current location.");
                    params = "&tab=2";
                    break;
                case "5":
                    // Health Service, tab Isolation Facility in current location.
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 4::Health Service, tab Isolation Facility in current location.");
                    params = "&tab=4";
                    break;
                case "6":
                    // Health Service, tab Covid-19, filter: PCR, in current location.
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 5::Health Service, tab Covid-19, filter: PCR, in current location.");
                    params = "&tab=1&typeFilter=pcr";
                    break;
                case "7":
                    // Health Service, tab Covid-19, filter: Rapid, in current location.
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 6::Health Service, tab Covid-19, filter: Rapid, in current location.");
                    params = "&tab=1&typeFilter=rapid";
                    break;
                case "8":
                    // Health Service, tab Covid-19, filter: Swab Antigen, in current location.
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 7:" + "Health Service, tab Covid-19, filter: Swab Antigen**, in current location.");
                    params = "&tab=1&typeFilter=antigen";
                    break;
                case "9":
                    // news
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 9::Wellbeing (list of news).");
                    // The section is switched only when it differs, so a notification that arrives
                    // while News is shown does not reload it.
                    if (!currentBottomMenu.equals("News"))
                        setCurrentBottomMenu("News");
                    return; // set menu with no params
                case "10":
                    // news detail
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 10::Wellbeing, detail news.");
                    if (!currentBottomMenu.equals("News"))
                        setCurrentBottomMenu("News");

                    // The detail screen opens only when news_url is present and not empty;
                    // otherwise the list alone is shown.
                    String news = data.getString("news_url");
                    if (!TextUtils.isEmpty(news)) {
                        Intent intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                        intent.putExtra("news_detail_url", Uri.parse(news).toString());
                        startActivity(intent);
                    }
                    return;
                case "11":
                    // Health Service, tab Covid-19, filter: Home Care (method), in current location.
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 8:" + "Health Service, tab Covid-19, filter: Home Care (method), in current location.");
                    params = "&tab=1&method=home+care";
                    break;
                case "12":
                    // Health Service, tab Covid-19, filter: 'Antibodi Kuantitatif'(type), in current location.
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 9:" + "Health Service, tab Covid-19, filter: 'Antibodi Kuantitatif'(type), in current location.");
                    params = "&tab=1&typeFilter=kuantitatif";
                    break;
                case "13":
                    // Vaccine Info (list of vaccine info).
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 9::" + "13. Vaccine Info (list of vaccine info).");
                    if (!currentBottomMenu.equals("VaccineNews"))
                        setCurrentBottomMenu("VaccineNews");
                    return;
                case "14":
                    // Vaccine Info, detail news.
                    Log.d("FCMData", "---" + LOG_TAG + "::Notification action 10::" + "14. Vaccine Info, detail news.");
                    if (!currentBottomMenu.equals("VaccineNews"))
                        setCurrentBottomMenu("VaccineNews");

                    String vaccineNews = data.getString("news_url");
                    if (!TextUtils.isEmpty(vaccineNews)) {
                        Intent intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                        intent.putExtra("news_detail_url", Uri.parse(vaccineNews).toString());
                        startActivity(intent);
                    }
                    return;
                case "1":
                // Unknown or missing codes also land here and open Home.
                default:
                    // Open dashboard (home) with current location in map.
                    Log.d("FCMData", "---" + LOG_TAG + "::Home (dashboard) with current location in map.");
                    setCurrentBottomMenu("Home");
                    return;
            }

            // Only the codes that break out of the switch reach this line; the return branches
            // have already set their section.
            setCurrentBottomMenuWithParams("HealthService", params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set notification activation button
        setActivateZoneNotificationButton();
        // Set needUpdate if language changed
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean languageChanged = sharedPrefs.getBoolean("language_changed", false);
        if (languageChanged) {
            mainWebViewUrlsViewModel.needUpdateLanguage(this);
            sharedPrefs.edit().putBoolean("language_changed", false).apply();
            this.recreate();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (!currentBottomMenu.equalsIgnoreCase("Home")) {
            setCurrentBottomMenu("Home");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Countly session follows the activity's visible lifetime, from onStart to onStop.
        Countly.sharedInstance().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Countly.sharedInstance().onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One event is recorded for any result, whatever the request code or the grants.
        Countly.sharedInstance().events().recordEvent("Permission info", 1);
    }

    @Override
    public void onLocationAvailable(Location location) {
        super.onLocationAvailable(location);
        if (geolocationCallback != null && geolocationOrigin != null) {
            geolocationCallback.invoke(geolocationOrigin, true, false);
        }
    }

    @Override
    public void onLocationNotAvailable(boolean showDialog) {
        super.onLocationNotAvailable(showDialog);
        // Denies the stored origin when the base activity reports that no location is available.
        if (geolocationCallback != null && geolocationOrigin != null) {
            geolocationCallback.invoke(geolocationOrigin, false, false);
        }
    }

    /**
     * Sets up the high-importance zone transition channel with a badge and the default
     * notification sound. On versions before Android 8 channels do not exist, so nothing is done.
     */
    private void createNotificationChannel() {
        // Android 8 and above needs to create a notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelTitle = getString(R.string.zone_transition);
            String channelDescription = getString(R.string.zone_transition_notification_description);

            NotificationChannel notificationChannel = new NotificationChannel("elelim.zone.transition.notification",
                    channelTitle,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.setShowBadge(true);

            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM).build();
            notificationChannel.setSound(uri, audioAttributes);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
