/*
 * View extensions for ads: how much of a view is on screen as a percentage, the click path for a
 * native ad, and resizing of ad containers. The visibility helpers test the rectangle from
 * getLocalVisibleRect. The click handler reports the click through the API model and the callback
 * before opening the ad's target in a browser. Resizing sets layoutParams and then calls
 * requestLayout, so the view must already have layout params.
 */
package com.dalvovel.net.extension

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import com.dalvovel.net.api_model.mftc.TrekAdApiModel
import com.dalvovel.net.dto.mftc.response.AdData
import com.dalvovel.net.trek.ads.TrekAdStatusCallBack
import kotlin.math.roundToInt

private fun viewIsPartiallyHiddenTop(rect: Rect): Boolean {
    return rect.top > 0
}

private fun viewIsPartiallyHiddenBottom(rect: Rect, measuredHeight: Int): Boolean {
    return rect.bottom in 1 until measuredHeight
}

private fun viewIsPartiallyHiddenRight(rect: Rect, measuredWidth: Int): Boolean {
    return rect.right in 1 until measuredWidth
}

private fun viewIsPartiallyHiddenLeft(rect: Rect): Boolean {
    return rect.left > 0
}

/**
 * Checks run in the order top, bottom, right, left, and each match overwrites the last, so only
 * the last hidden side counts. For example, h = 200 with top = 50 gives (200 - 50) * 100 / 200 =
 * 75, using integer division.
 */
fun View.getVisibilityPercents(): Int {
    var percents: Int

    val visibleRect = Rect()
    val isVisible = getLocalVisibleRect(visibleRect)

    if (isVisible) {
        val w: Int = measuredWidth
        val h: Int = measuredHeight

        percents = if (viewIsPartiallyHiddenTop(visibleRect)) {
            ((h - visibleRect.top) * 100 / h)
        } else {
            100
        }
        if (viewIsPartiallyHiddenBottom(visibleRect, h)) {
            percents = visibleRect.bottom * 100 / h
        }
        if (viewIsPartiallyHiddenRight(visibleRect, w)) {
            percents = visibleRect.right * 100 / w
        }

        if (viewIsPartiallyHiddenLeft(visibleRect)) {
            percents = (w - visibleRect.left) * 100 / w
        }
    } else {
        percents = 0
    }

    return percents
}

/**
 * Reports the main click URL and then each third-party URL, notifies the callback and opens
 * url_original. A null model or callback skips its step, and the first exception drops all
 * remaining steps.
 */
fun View.nativeAdClickAction(trekAdApiModel: TrekAdApiModel?, trekAdStatusCallBack: TrekAdStatusCallBack?, adData: AdData) {
    try {
        trekAdApiModel?.getClickEvent(adData.url_clc)

        for (url in adData.third_party_clc) {
            trekAdApiModel?.getClickEvent(url)
        }

        trekAdStatusCallBack?.onAdClicked(adData)

        openBrowser(context, adData.url_original)
    } catch (e: Exception) {
        e.toString()
    }
}

private fun openBrowser(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Needed because the view's context may not be an Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

//adSize is DP
fun View.reSizeForBannerAdView(width: Int, height: Int) {
    // Converts dp to pixels rounded to the nearest value, so 320 x 50 dp at density 2.0 gives 640
    // x 100 px.
    val scale: Float = context.resources.displayMetrics.density
    val scaledWidth = (width * scale + 0.5f).toInt()
    val scaledHeight = (height * scale + 0.5f).toInt()

    layoutParams.height = scaledHeight
    layoutParams.width = scaledWidth
    // 更新布局
    requestLayout()
}

/**
 * Sets the height to 9/16 of the given width, which is not scaled, so 1080 gives 607.5, rounded to
 * 608.
 */
fun View.reSizeForVastView(width: Int) {
    // 计算高度
    val containerMeasuredHeight = (width * 0.5625f).roundToInt()
    layoutParams.height = containerMeasuredHeight
    // 更新布局
    requestLayout()
}

//adSize is DP
fun View.reSizeForSuprAdView(containerMeasuredWidth: Int, width: Int, height: Int) {
    // Both sizes share one density, so only the ad's aspect ratio shapes the height. For example,
    // a container of 1080 with a 300 x 250 dp ad at density 3 gives 900 x 750 and a height of 900.
    val scale: Float = context.resources.displayMetrics.density
    val scaledWidth = (width * scale + 0.5f).toInt().toFloat()
    val scaledHeight = (height * scale + 0.5f).toInt().toFloat()

    // 计算高度
    val containerMeasuredHeight: Int = ((containerMeasuredWidth * (scaledHeight / scaledWidth))).roundToInt()
    layoutParams.height = containerMeasuredHeight
    // 更新布局
    requestLayout()
}
