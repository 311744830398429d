/*
 * Extends WebView with a GestureDetector that sends this view's gestures to a
 * WebViewGestureListener, and with an atomic loading flag and timestamp that start at false and 0.
 */
package com.valriria.view;

import android.content.Context;
import android.view.GestureDetector;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class HelpWebView extends WebView {

	private GestureDetector gestureDetector;
	private AtomicBoolean loadingFlag = new AtomicBoolean(false);
	private AtomicLong lastTimestamp = new AtomicLong(0);

	public HelpWebView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context,
				new WebViewGestureListener(this));
	}

}
