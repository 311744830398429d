/*
 * Presents a fixed drawable, URI and scale as an AdMob NativeAd.Image; the mapper builds each one
 * from a URI alone, with no drawable and a scale of 0.0.
 */
package com.admob.mediation.kotlin.ads

import android.graphics.drawable.Drawable
import android.net.Uri
import com.google.android.gms.ads.formats.NativeAd

class TrekNativeMappedImage(
    private val drawable: Drawable?,
    private val uri: Uri?,
    private val scale: Double
) : NativeAd.Image() {
    override fun getScale(): Double {
        return scale
    }

    override fun getUri(): Uri? {
        return uri
    }

    override fun getDrawable(): Drawable? {
        return drawable
    }
}
