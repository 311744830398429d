/*
 * Shows the image at a given URL inside a WebView, with an empty full-size layout stacked above it
 * to catch taps. The WebView stays hidden until its page finishes loading, then becomes visible
 * and tells the ViewActionListener. For every type but cpm_video, a tap on the layer fires the
 * first enabled ending-card action of the VideoInfo stored by loadGif, so loadGif must run before
 * such a tap.
 */
package com.valriria.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.valriria.util.Util;
import com.valriria.util.VideoInfo;
import com.valriria.util.enums.ValririaADType;
import com.valriria.util.list.ViewActionListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GIFView extends RelativeLayout {
	WebView webView;
	RelativeLayout clickLayer;
	VideoInfo videoInfo;

	public GIFView(Context context, final ViewActionListener listener,final ValririaADType type) {
		super(context);

		webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		webView.clearCache(true);
		WebSettings ws = webView.getSettings();
		ws.setSupportZoom(true);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setDefaultTextEncodingName("utf-8");
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new WebViewClient());
		webView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes only move events, so the page cannot be dragged; taps and other events
				// still reach the WebView.
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		// Hidden until onPageFinished below, so nothing half-loaded shows.
		webView.setVisibility(View.GONE);
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				webView.setVisibility(View.VISIBLE);
				listener.onPageFinished();
			}
		});
		LayoutParams webLayerParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(webView, webLayerParams);

		clickLayer = new RelativeLayout(context);
		// Added after webView, so it is drawn on top and receives taps first.
		addView(clickLayer, new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		if (type != ValririaADType.cpm_video) {
			clickLayer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// trigger the first enabled ending card action
					for (int i = 0; i < 5; i++) {
						if (videoInfo.endingCardActionEnabled[i]) {
							listener.endingCardAction(i);
							break;
						}
					}
				}
			});
		}
	}

	public RelativeLayout getClickLayer() {
		return clickLayer;
	}

	public void loadGif(String url, VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
		// Wraps the URL in a margin-free page whose img is sized to 100% width and height.
		String tempString = "<!doctype html><html><head><meta charset=\"UTF-8\"><title>Untitled Document</title><style>body{"
				+ "\tmargin:0;"
				+ "\tpadding:0;"
				+ "\t}"
				+ "</style>"
				+ "</head><body><div><img src=\""
				+ url
				+ "\" width=\"100%\"/ " + " height=\"100%\"" + "/></div></body></html>";
		try {
			// URLEncoder writes spaces as "+". "<!doctype html>" becomes "%3C%21doctype+html%3E",
			// and replacing "+" restores the space before loadData decodes the page.
			webView.loadData(
					URLEncoder.encode(tempString, "utf8").replaceAll("\\+",
							" "), "text/html", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Util.logException(e);
		}
	}
}
