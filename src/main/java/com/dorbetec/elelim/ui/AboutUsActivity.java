/*
 * Shows an about screen with version and device model lines and three entries that replace the
 * menu with a document. Tapping the license or terms entry sets the toolbar title and calls
 * AboutUsApi, whose success listener renders the returned HTML into a scroll view. The privacy
 * entry loads a fixed page in a JavaScript-enabled WebView whose client hides the menu once a page
 * starts. A string extra "agreement" opens one document directly and marks the screen as opened
 * from the agreement flow, which changes what back does.
 */
package com.dorbetec.elelim.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.BaseActivity;
import app.MainWebViewClient;
import app.listeners.AboutUsNewsClickListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.dorbetec.elelim.R;
import com.dorbetec.elelim.api.AboutUsApi;
import com.dorbetec.elelim.api.ErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {
    private static final String LOG_TAG = AboutUsActivity.class.getSimpleName();
    private static final String PRIVACY_POLICY_URL = "https://www.vendor.example/id/info/privacy";

    private Toolbar toolbar;
    private LinearLayout aboutUsLayout;
    private RelativeLayout loadingLayout;
    private ScrollView contentScrollView;
    private TextView contentText, errorText;
    private WebView privacyPolicyWebView;

    private AboutUsApi api;
    private String content;
    /**
     * Set only when onCreate receives a non-empty "agreement" extra; back then closes the activity
     * instead of returning to the menu, because the menu was never the entry point.
     */
    private boolean fromAgreement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        api = new AboutUsApi(this);
        toolbar = getToolbar();
        toolbar.setTitle(R.string.menu_about_us);
        aboutUsLayout = findViewById(R.id.layout_about_us);
        loadingLayout = findViewById(R.id.layout_loading);
        contentScrollView = findViewById(R.id.view_scroll_content);
        contentText = findViewById(R.id.text_content);
        errorText = findViewById(R.id.text_error);
        errorText.setVisibility(View.GONE);

        TextView apkVersionText = findViewById(R.id.text_apk_version);
        apkVersionText.setText(String.format(getResources().getString(R.string.version), "1.4.1-release"));

        TextView phoneModelText = findViewById(R.id.text_phone_model);
        phoneModelText.setText(String.format(getResources().getString(R.string.phone_model), Build.MODEL));

        /* Open Source License Content Fetch Api Call */
        TextView openSourceLicenseText = findViewById(R.id.text_license);
        // Menu taps set the title first and leave the menu visible until the response arrives; the
        // listener from getListener hides the menu only if a document came back.
        openSourceLicenseText.setOnClickListener(v -> {
            toolbar.setTitle(getString(R.string.open_source_license));
            api.fetchOpenSourceLicense(getListener("fetchOpenSourceLicense"), getErrorListener("fetchOpenSourceLicense"));
        });

        /* Terms and Conditions Content Fetch Api Call */
        TextView termsConditionsText = findViewById(R.id.text_terms_conditions);
        termsConditionsText.setOnClickListener(v -> {
            toolbar.setTitle(getString(R.string.terms_conditions));
            api.fetchTermsAndConditions(getListener("fetchTermsAndConditions"), getErrorListener("fetchTermsAndConditions"));
        });

        privacyPolicyWebView = findViewById(R.id.web_view);
        // The client is given the web view, error text and loading layout; the override adds the
        // privacy title and hides the menu on every page start, so links followed inside the
        // policy keep the same title.
        privacyPolicyWebView.setWebViewClient(new MainWebViewClient(privacyPolicyWebView, errorText, loadingLayout) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                toolbar.setTitle(getString(R.string.privacy_policy));
                aboutUsLayout.setVisibility(View.GONE);
            }
        });
        privacyPolicyWebView.getSettings().setJavaScriptEnabled(true);

        TextView privacyPolicyText = findViewById(R.id.text_privacy_policy);
        privacyPolicyText.setOnClickListener(view -> privacyPolicyWebView.loadUrl(PRIVACY_POLICY_URL));

        /* From Agreement Dialog */
        Intent intent = getIntent();
        // The two accepted values match the ids AgreementDialog passes to its listener. With a
        // non-empty extra the loading layout is left as the layout shows it until the request or
        // page load finishes; in the other cases it is hidden because no request is started. An
        // unknown non-empty value sets fromAgreement but loads nothing.
        if (intent != null) {
            String agreement = intent.getStringExtra("agreement");
            if (!TextUtils.isEmpty(agreement)) {
                fromAgreement = true;
                if (agreement.equalsIgnoreCase("terms_conditions")) {
                    toolbar.setTitle(getString(R.string.terms_conditions));
                    api.fetchTermsAndConditions(getListener("fetchTermsAndConditions"), getErrorListener("fetchTermsAndConditions"));
                } else if (agreement.equalsIgnoreCase("privacy_policy")) {
                    privacyPolicyWebView.loadUrl(PRIVACY_POLICY_URL);
                }
            } else {
                loadingLayout.setVisibility(View.GONE);
            }
        } else {
            loadingLayout.setVisibility(View.GONE);
        }

        //news click operation
        TextView openNewsPolicyText = findViewById(R.id.tv_news_policy);
        openNewsPolicyText.setOnClickListener(new AboutUsNewsClickListener(this));
    }

    /**
     * Checked in order: the privacy page's own history comes first, so after following a link
     * inside the policy back returns one page; with no history an agreement launch finishes;
     * otherwise a hidden menu is restored by resetting every content view; only with the menu
     * already showing does the activity close.
     */
    @Override
    public void onBackPressed() {
        if ((privacyPolicyWebView.getVisibility() == View.VISIBLE) && privacyPolicyWebView.canGoBack()) {
            privacyPolicyWebView.goBack();
        } else if (fromAgreement) {
            finish();
        } else if (aboutUsLayout.getVisibility() == View.GONE) {
            toolbar.setTitle(getString(R.string.menu_about_us));
            aboutUsLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.GONE);
            privacyPolicyWebView.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The parameter only labels log lines.
     */
    private Response.Listener<JSONObject> getListener(String apiName) {
        // Shared by both document fetches. The document is kept in the content field, and an empty
        // or missing "data" string puts the menu back instead of showing a blank scroll view.
        return response -> {
            Log.d(LOG_TAG, "---##" + apiName + "::onResponse::" + response);
            try {
                content = response.getString("data");
            } catch (JSONException e) {
                Log.e(LOG_TAG, "---##" + apiName + "::onResponse::" + e.getMessage());
                // No document: the previous one must not be shown under the new title.
                content = null;
            }

            loadingLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(content)) {
                aboutUsLayout.setVisibility(View.GONE);
                contentScrollView.setVisibility(View.VISIBLE);
                // Scrolls to the top so a document opened after reading another one does not start
                // at the old scroll position.
                contentScrollView.fullScroll(ScrollView.FOCUS_UP);
                contentText.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
            } else {
                aboutUsLayout.setVisibility(View.VISIBLE);
                contentScrollView.setVisibility(View.GONE);
            }
        };
    }

    private Response.ErrorListener getErrorListener(String apiName) {
        // On failure the menu comes back and any shown document is hidden, so the screen is not
        // left showing only the loading layout.
        return new ErrorListener(apiName) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                loadingLayout.setVisibility(View.GONE);
                aboutUsLayout.setVisibility(View.VISIBLE);
                contentScrollView.setVisibility(View.GONE);
            }
        };
    }
}
