/*
 * Lists two feedback forms, performance and new features, whose URLs come from FeedBackUrlsApi and
 * are kept in default shared preferences under "app_performance" and "new_features". Tapping an
 * entry reads its URL from preferences at that moment and loads it in a JavaScript-enabled
 * WebView, whose client hides both entries once a page starts. The fetch runs on every onCreate,
 * so a tap before it completes uses whatever URL an earlier run stored, and with none stored the
 * tap does nothing. Back returns from a form or an error to the entry list.
 */
package com.dorbetec.elelim.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import app.BaseActivity;
import app.MainWebViewClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.dorbetec.elelim.R;
import com.dorbetec.elelim.api.ErrorListener;
import com.dorbetec.elelim.api.FeedBackUrlsApi;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {
    private static final String LOG_TAG = FeedbackActivity.class.getSimpleName();

    private Toolbar toolbar;
    private WebView feedbackFormWebView;
    private RelativeLayout loadingLayout;
    private ConstraintLayout performanceLayout, featuresLayout;
    private TextView errorText;

    /**
     * Holds only the URL most recently read by either entry's click handler.
     */
    private String stringUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        toolbar = getToolbar();
        toolbar.setTitle(getString(R.string.give) + " " + getString(R.string.menu_feedback));
        loadingLayout = findViewById(R.id.layout_loading);
        performanceLayout = findViewById(R.id.layout_feedback_performance);
        // The handler uses feedbackFormWebView, which is assigned further down; this works because
        // taps can only arrive after onCreate returns.
        performanceLayout.setOnClickListener(v -> {
            stringUrl = preferences.getString("app_performance", "");
            Log.d(LOG_TAG, "---##onCreate::Performance Form URL:" + stringUrl);
            if (!TextUtils.isEmpty(stringUrl)) {
                toolbar.setTitle(getString(R.string.app_performance));
                feedbackFormWebView.loadUrl(stringUrl);
            }
        });

        featuresLayout = findViewById(R.id.layout_feedback_features);
        featuresLayout.setOnClickListener(v -> {
            stringUrl = preferences.getString("new_features", "");
            Log.d(LOG_TAG, "---##onCreate::Features Form URL:" + stringUrl);
            if (!TextUtils.isEmpty(stringUrl)) {
                toolbar.setTitle(getString(R.string.new_features));
                feedbackFormWebView.loadUrl(stringUrl);
            }
        });

        errorText = findViewById(R.id.text_error);
        errorText.setVisibility(View.GONE);
        feedbackFormWebView = findViewById(R.id.web_view);
        feedbackFormWebView.setWebViewClient(new MainWebViewClient(feedbackFormWebView, errorText, loadingLayout) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                performanceLayout.setVisibility(View.GONE);
                featuresLayout.setVisibility(View.GONE);
            }
        });
        feedbackFormWebView.getSettings().setJavaScriptEnabled(true);

        Response.Listener<JSONObject> listener = response -> {
            Log.d(LOG_TAG, "---##fetchFeedbackFormUrls::onResponse::" + response);
            try {
                // The two values are saved by separate edits, so a response with "app_performance"
                // but no "new_features" stores the first, then throws, leaving the previously
                // stored features URL in place.
                JSONObject jsonObject = response.getJSONObject("data");
                preferences.edit().putString("app_performance", jsonObject.getString("app_performance")).apply();
                preferences.edit().putString("new_features", jsonObject.getString("new_features")).apply();
            } catch (JSONException e) {
                Log.e(LOG_TAG, "---##fetchFeedbackFormUrl::onResponse::" + e.getMessage());
            }

            // Runs after the catch as well, so a malformed response still clears the loading
            // layout.
            loadingLayout.setVisibility(View.GONE);
        };

        // Shown before the request starts. Both the success and the error listener hide it.
        loadingLayout.setVisibility(View.VISIBLE);

        new FeedBackUrlsApi(this).fetchFeedbackFormUrls(listener, new ErrorListener("fetchFeedbackFormUrls") {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A visible error text or a visible web view both mean a form was opened, and either way
        // the title, both entries and the hidden content views are reset; only from the list
        // itself does back close the activity.
        if (errorText.getVisibility() == View.VISIBLE) {
            toolbar.setTitle(getString(R.string.give) + " " + getString(R.string.menu_feedback));
            loadingLayout.setVisibility(View.GONE);
            performanceLayout.setVisibility(View.VISIBLE);
            featuresLayout.setVisibility(View.VISIBLE);
            feedbackFormWebView.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        } else if (feedbackFormWebView.getVisibility() == View.VISIBLE) {
            toolbar.setTitle(getString(R.string.give) + " " + getString(R.string.menu_feedback));
            loadingLayout.setVisibility(View.GONE);
            performanceLayout.setVisibility(View.VISIBLE);
            featuresLayout.setVisibility(View.VISIBLE);
            feedbackFormWebView.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
