/*
 * Keeps link navigation inside the article's custom web view. When a page finishes, it turns on
 * automatic image loading if that was off and tells the owning fragment the page has loaded.
 */
package app.article.detail.textsetting;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nornevo.pnn.widget.CustomWebView;

import kotlin.jvm.internal.Intrinsics;

public final class WebPageClient extends WebViewClient {
    public final CustomWebView webView;
    public final WebViewFragment fragment;

    public WebPageClient(CustomWebView webView, WebViewFragment fragment, String key) {
        this.webView = webView;
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        final WebSettings settings;
        settings = this.webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "it.settings");
        // If image loading was off while the page loaded, it is switched on now, and the setting
        // stays on for later pages.
        if (!settings.getLoadsImagesAutomatically()) {
            final WebSettings settings2;
            settings2 = this.webView.getSettings();
            Intrinsics.checkNotNullExpressionValue(settings2, "it.settings");
            settings2.setLoadsImagesAutomatically(true);
        }
        this.fragment.onPageLoaded();
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // Loading the URL in the same view and returning true keeps every link inside this web
        // view instead of passing it to another app.
        view.loadUrl(url);
        return true;
    }
}
