/*
 * A WebView that turns on JavaScript, skips the cache, fits wide pages to the screen, lets media
 * play without a tap and hides its scroll bars. It keeps a parent from intercepting its touches
 * until a drag passes 150 pixels. Every constructor calls init, so these settings hold however the
 * view is created.
 */
package com.dalvovel.net.trek.ads.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Touch-down point (x1, y1) and latest move point (x2, y2), kept between onTouchEvent calls
     * and only compared to each other.
     */
    private float x1, x2, y1, y2;

    private void init(){
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setMediaPlaybackRequiresUserGesture(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        // 100 means 100 percent, so the page starts unzoomed.
        this.setInitialScale(100);

        // WebView.setWebContentsDebuggingEnabled is static and applies to every WebView in the
        // process, so it is enabled only for debuggable builds.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                y1 = event.getY();
                // Claims the gesture at touch-down, so an enclosing scrolling parent cannot take
                // it while the finger stays near its start.
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a touch-down at x 400 and a move to x 230 give x1 - x2 = 170, over
                // 150, so the parent may intercept again. The claim is not renewed until the next
                // ACTION_DOWN.
                x2 = event.getX();
                y2 = event.getY();
                // let the parent take over once the finger moved far enough in any direction
                if ((x1 - x2) > 150) {
                    requestDisallowInterceptTouchEvent(false);
                } else if ((x2 - x1) > 150) {
                    requestDisallowInterceptTouchEvent(false);
                } else if ((y1 - y2) > 150) {
                    requestDisallowInterceptTouchEvent(false);
                } else if ((y2 - y1) > 150) {
                    requestDisallowInterceptTouchEvent(false);
                }

                break;
            default:
                break;
        }

        // The event always reaches WebView's own handling, whichever branch ran above.
        return super.onTouchEvent(event);
    }
}
