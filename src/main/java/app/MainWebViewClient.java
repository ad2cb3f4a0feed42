package app;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Keeps a screen's loading layout and error text in step with its WebView: the loading layout
 * shows while a page loads, and a page that fails to load is replaced by the error text.
 */
public class MainWebViewClient extends WebViewClient {
    private final WebView webView;
    private final TextView errorText;
    private final RelativeLayout loadingLayout;

    public MainWebViewClient(WebView webView, TextView errorText, RelativeLayout loadingLayout) {
        this.webView = webView;
        this.errorText = errorText;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadingLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only the page itself failing replaces it; a failed image or script leaves it shown.
        if (request.isForMainFrame()) {
            loadingLayout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
        }
    }
}
