/*
 * Shows a vaccine-info page in a WebView and, when the caller allows it, shares a picture of that
 * article. onCreate reads the intent extras and loads the page, and a WebViewClient subclass
 * tracks loading and updates the toolbar. The share item sets off a chain of steps. It fetches the
 * detail JSON, downloads the first image and writes it and a bundled footer to cache files. It
 * reads both back, stacks them into one JPEG and opens a share chooser. Requests are tagged with
 * the activity so onDestroy can cancel them, and every retry button restarts the chain from the
 * detail request.
 */
package com.dorbetec.elelim.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import app.BaseActivity;
import app.MainWebViewClient;
import app.listeners.NewsDetailCloseListener;
import app.listeners.NewsDetailDismissListener;
import app.listeners.NewsDetailOkListener;

import com.dorbetec.elelim.R;
import com.dorbetec.elelim.api.AppApiRequestQueue;
import com.dorbetec.elelim.api.GsonRequest;
import com.dorbetec.elelim.api.VaccineInfoDetailResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.Countly;

public class NewsDetailActivity extends BaseActivity {
    private final static String LOG_TAG = NewsDetailActivity.class.getSimpleName();

    private WebView newsDetailWebView;
    private Toolbar toolbar;

    /**
     * Set by the WebViewClient callbacks below; sharing is allowed only while it is true.
     */
    public boolean isLoaded = false;
    public boolean shouldSub = true;
    public boolean shouldShare = false;
    public String newsUrl = null;

    private String getApiUrl() {
        // Takes the path segment after the last "vaccineInfo/" in the page URL, so
        // ".../vaccineInfo/42/slug" yields id "42" for the detail query.
        String id = newsUrl.substring(newsUrl.lastIndexOf("vaccineInfo/") + "vaccineInfo/".length()).split("/")[0];
        return "https://covid-watch.example/apps/vaccine/script/vaccine-detail?id=" + id;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's own history first and leaves the screen only when there
        // is no earlier page.
        if (newsDetailWebView.canGoBack()) {
            newsDetailWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        toolbar = getToolbar();
        toolbar.setTitle("");

        if (getIntent() != null) {
            newsUrl = getIntent().getStringExtra("news_detail_url");

            // hasExtra keeps the field defaults when an extra is absent: a subtitle is shown and
            // sharing is off.
            if (getIntent().hasExtra("news_detail_subtitle")) {
                shouldSub = getIntent().getBooleanExtra("news_detail_subtitle", true);
            }

            if (getIntent().hasExtra("news_detail_share")) {
                shouldShare = getIntent().getBooleanExtra("news_detail_share", false);
            }
        }

        RelativeLayout layoutLoading = findViewById(R.id.layout_loading);
        TextView errorText = findViewById(R.id.text_error);
        newsDetailWebView = findViewById(R.id.web_view);
        WebSettings webSettings = newsDetailWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Clearing the cache, disk files included, makes each opening of the screen fetch the page
        // afresh.
        newsDetailWebView.clearCache(true);
        newsDetailWebView.setWebViewClient(new MainWebViewClient(newsDetailWebView, errorText, layoutLoading) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset on every navigation so that a share cannot start while a new page is still
                // loading.
                isLoaded = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(LOG_TAG, "---##onPageFinished::" + view.getUrl() + ", " + "title: " + view.getTitle());
                isLoaded = true;
                // The page's own title becomes the toolbar title, and its URL becomes the subtitle
                // when shouldSub is set.
                updateToolbar(view.getTitle(), view.getUrl());
            }
        });

        Log.d(LOG_TAG, "---##onCreate::" + newsUrl);
        // A null or empty URL leaves the WebView blank and isLoaded false, so sharing stays
        // disabled.
        if (!TextUtils.isEmpty(newsUrl)) {
            newsDetailWebView.loadUrl(newsUrl);
        }
    }

    /**
     * A share request still running when the screen goes is cancelled, so its answer never reaches
     * a dialog of this finished screen.
     */
    @Override
    protected void onDestroy() {
        AppApiRequestQueue.getInstance(this).cancelAll(this);
        super.onDestroy();
    }

    private void updateToolbar(String title, String url) {
        toolbar.setTitle(title);

        if (shouldSub) {
            toolbar.setSubtitle(url);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item exists only when the caller asked for sharing, so onOptionsItemSelected
        // never sees it otherwise.
        if (shouldShare) {
            getMenuInflater().inflate(R.menu.menu_detail, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_share:
                // A tap before the page has finished is ignored, and the analytics event is
                // counted only when a share actually starts.
                if (isLoaded) {
                    onShareStarted();
                    Countly.sharedInstance().events().recordEvent("Share vaccine info content", 1);
                }
            default:
                break;
        }

        // Every item, the share item included, also goes to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Head of the share chain and the target of the retry buttons, so each retry repeats the whole
     * sequence from the detail request.
     */
    private void onShareStarted() {
        String url = getApiUrl();

        Log.d(LOG_TAG, "---##onOptionsItemSelected::getUrl: " + url);
        GsonRequest<VaccineInfoDetailResponse> detailRequest = new GsonRequest<>(
                Request.Method.GET,
                url,
                VaccineInfoDetailResponse.class,
                response -> {
                    // A null response stops the chain quietly, while a network error shows the
                    // retry dialog.
                    if (response != null) {
                        onSuccessGetDetail(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(LOG_TAG, "---##onShareStarted::onErrorResponse: " + error.getLocalizedMessage());
                        showConnectionDialog();
                    }
                }
        );

        detailRequest.setTag(this);
        AppApiRequestQueue.getInstance(this).addToRequestQueue(detailRequest);
    }

    private void onSuccessGetDetail(VaccineInfoDetailResponse response) {
        // Only the first detail entry and its first image URL are used.
        String title = response.getDetails().get(0).getTitle();
        String sourceUrl = response.getDetails().get(0).getImageUrls().get(0);
        Log.d(LOG_TAG, "---##shareImageWithUrl::sourceUrl: " + sourceUrl);
        // A maximum size of 0 by 0 asks Volley for the image at its full decoded size in
        // ARGB_8888.
        ImageRequest imageRequest = new ImageRequest(sourceUrl, bitmap -> {
            onFinishedGetImage(bitmap, title);
        }, 0, 0, null, Bitmap.Config.ARGB_8888,
                error -> {
                    Log.d(LOG_TAG, "---##onSuccessGetDetail::onErrorResponse: " + error.getLocalizedMessage());
                    showConnectionDialog();
                });

        imageRequest.setTag(this);
        AppApiRequestQueue.getInstance(this).addToRequestQueue(imageRequest);
    }

    private void onFinishedGetImage(Bitmap response, String title) {
        // A null bitmap ends the chain with no dialog.
        if (response == null) return;

        try {
            // Fixed cache file names mean each share overwrites the files of the previous one.
            File imagePath = new File(getCacheDir(), "source.jpg");
            FileOutputStream fos = new FileOutputStream(imagePath);
            response.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Log.d(LOG_TAG, "---##onFinishedGetImage::source::w: " + response.getWidth() + ", h: " + response.getHeight());
            // The file is turned into a content URI through the FileProvider authority
            // "<package>.provider", which is how the later steps and the share target read it.
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imagePath);
            onFinishedDownloadSource(contentUri, title);
        } catch (IOException e) {
            e.printStackTrace();
            showErrorDialog(e.getLocalizedMessage());
        }
    }

    private void onFinishedDownloadSource(Uri sourceUri, String title) {
        // The footer comes from a bundled drawable, so this step needs no network. It is written
        // to its own cache file for the same URI-based reading.
        Bitmap footerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_footer_800);

        try {
            File imagePath = new File(getCacheDir(), "footer.jpg");
            FileOutputStream fos = new FileOutputStream(imagePath);
            footerBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Log.d(LOG_TAG, "---##onFinishedDownloadSource::footer::w: " + footerBitmap.getWidth() + ", h: " + footerBitmap.getHeight());
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imagePath);
            onFinishedDownloadFooter(sourceUri, contentUri, title);
        } catch (IOException e) {
            e.printStackTrace();
            showErrorDialog(e.getLocalizedMessage());
        }
    }

    private void onFinishedDownloadFooter(Uri sourceUri, Uri footerUri, String title) {
        // Both images are read back through their content URIs. If either read fails, the chain
        // stops without any message.
        Bitmap source = getBitmapFromUri(sourceUri);
        Bitmap footer = getBitmapFromUri(footerUri);

        if (source != null && footer != null) {
            prepareShareImage(source, footer, title);
        }
    }

    private Bitmap getBitmapFromUri(Uri imageUri) {
        Bitmap bitmap = null;
        try {
            // Any exception is logged and turns into a null result, which the caller treats as a
            // failure.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private void prepareShareImage(Bitmap source, Bitmap footer, String shareTitle) {
        List<Bitmap> bitmapList = new ArrayList<>();
        bitmapList.add(source);
        bitmapList.add(footer);

        // The canvas is as wide as the widest image and as tall as the two heights added together.
        // A source of 800x600 and a footer of 800x200 give an 800x800 canvas.
        int w = findWidth(bitmapList);
        int h = findHeight(bitmapList);
        Log.d(LOG_TAG, "---##prepareShareImage::w: " + w + ", h: " + h);

        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        Bitmap bmOverlay = Bitmap.createBitmap(w, h, conf);
        bmOverlay.eraseColor(Color.parseColor("#00000000"));
        // The copy is made with isMutable set to true so the Canvas can draw into it.
        bmOverlay = bmOverlay.copy(Bitmap.Config.ARGB_8888, true);

        // Stack the images vertically, source first and footer below it
        Canvas comboImage = new Canvas(bmOverlay);
        float t = 0;
        for (int i = 0; i < bitmapList.size(); i++) {
            comboImage.drawBitmap(bitmapList.get(i), 0, t, null);
            // Each image starts where the one before it ended. In the example the footer is drawn
            // at y = 600.
            t += bitmapList.get(i).getHeight();
        }

        try {
            File imagePath = new File(getCacheDir(), "share.jpg");
            FileOutputStream fos = new FileOutputStream(imagePath);
            bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imagePath);
            shareImage(contentUri, shareTitle);
        } catch (IOException e) {
            e.printStackTrace();
            showErrorDialog(e.getLocalizedMessage());
        }
    }

    private int findWidth(List<Bitmap> bitmapList) {
        // Starting at MIN_VALUE means the first image's width always replaces it.
        int w = Integer.MIN_VALUE;
        for (int i = 0; i < bitmapList.size(); i++) {
            Log.d(LOG_TAG, "---##findWidth::image" + (i + 1) + ", w: " + bitmapList.get(i).getWidth());
            if (bitmapList.get(i).getWidth() > w) {
                w = bitmapList.get(i).getWidth();
            }
        }

        return w;
    }

    private int findHeight(List<Bitmap> bitmapList) {
        int h = 0;
        for (int i = 0; i < bitmapList.size(); i++) {
            Log.d(LOG_TAG, "---##findHeight::image" + (i + 1) + ", h: " + bitmapList.get(i).getHeight());
            h += bitmapList.get(i).getHeight();
        }

        return h;
    }

    private void shareImage(Uri uri, String shareTitle) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The text is the title wrapped in asterisks with the template string appended, and it is
        // left out when the title is empty.
        if (!TextUtils.isEmpty(shareTitle)) {
            StringBuilder sb = new StringBuilder();
            sb.append("*");
            sb.append(shareTitle);
            sb.append("*");
            sb.append(getString(R.string.share_text_template));
            String supportedMark = sb.toString();
            shareIntent.putExtra(Intent.EXTRA_TEXT, supportedMark);
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");

        Intent chooser = Intent.createChooser(shareIntent, "Share File");
        // Every activity that can answer the chooser is granted read and write access to the file
        // URI, in addition to the read flag on the intent.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);

        // Grant every possible share target access to the shared file
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        startActivity(chooser);
    }

    private void showConnectionDialog() {
        // Used for download failures. Retry restarts the share from the detail request.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.PinnedDialogTheme);
        dialogBuilder.setMessage(R.string.share_download_failed)
                .setNegativeButton(android.R.string.cancel, NewsDetailDismissListener.INSTANCE)
                .setPositiveButton(R.string.share_button_retry, (dialog, which) -> {
                    onShareStarted();
                });
        dialogBuilder.show();
    }

    private void showErrorDialog(String message) {
        AlertDialog.Builder builder;
        // A message containing "space" is treated as a storage problem and gets an OK-only dialog.
        // Any other message gets a share-failed dialog with a retry button.
        if (!message.contains("space")) {
            builder = new AlertDialog.Builder(NewsDetailActivity.this, R.style.PinnedDialogTheme);
            builder.setMessage(R.string.share_share_failed)
                    .setNegativeButton(android.R.string.cancel, NewsDetailCloseListener.INSTANCE)
                    .setPositiveButton(R.string.share_button_retry, (dialog, which) -> {
                        onShareStarted();
                    });
        } else {
            builder = new AlertDialog.Builder(NewsDetailActivity.this, R.style.PinnedDialogTheme);
            builder.setMessage(R.string.share_storage_issue)
                    .setNegativeButton(android.R.string.ok, NewsDetailOkListener.INSTANCE);
        }
        builder.show();
    }
}
