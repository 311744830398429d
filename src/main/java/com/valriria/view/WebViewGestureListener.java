package com.valriria.view;

import android.view.GestureDetector;
import android.webkit.WebView;

/**
 * Gesture listener of HelpWebView, with only what HelpWebView calls: it is made for the web view
 * and answers every gesture as the plain listener does.
 */
public class WebViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final WebView webView;

	/**
	 * Every callback keeps SimpleOnGestureListener's default of returning false, so no gesture is
	 * consumed.
	 */
	public WebViewGestureListener(WebView webView) {
		this.webView = webView;
	}
}
