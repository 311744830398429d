/*
 * Holds one search result, with optional social, video and ad data, and flattens it to and from an
 * Android Parcel. writeToParcel emits the fields in constructor order, and the Parcel-reading
 * constructor consumes them in exactly that sequence, so both must change together. Booleans
 * travel as 1 or 0 ints, and nullable nested or Int values are preceded by a 1/0 presence flag.
 * CREATOR rebuilds instances through that constructor.
 */
package com.nornevo.pnn.dto.search.response

import android.os.Parcel
import android.os.Parcelable
import com.admob.mediation.kotlin.AdData
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Several display and ad fields are var and can be reassigned after construction; placeHolder
 * defaults to -999 rather than null.
 */
data class SearchSuccess(
        var bannerImg: String? = "",
        val categories: List<String> = listOf(),
        val hasPttContent: Boolean = false,
        var img: String = "",
        val isFav: Boolean = false,
        val originURL: String = "",
        val postId: String = "",
        val ppf: String = "",
        val publishedDate: Long = 0L,
        val reference: String? = "",
        val shouldOpenInBrowser: Boolean = false,
        val socialInfo: SocialInfo? = null,
        var summary: String = "",
        var title: String = "",
        val types: List<String> = listOf(),
        val url: String = "",
        val viewerURL: String = "",
        val videoPlatform: String? = "",
        val videoId: String? = "",
        val videoChannelImg: String? = "",
        val videoDescription: String? = "",
        var isImageLoad: Boolean = false,
        var defaultImg: Int? = null,
        var isSuprAD: Boolean = false,
        var adSponsor: String? = "",
        var advertiserName: String? = "",
        var placeHolder: Int? = -999,
        var adData: AdData?=null,
        var nativeAd: NativeAd?=null
) : Parcelable {
    // Nullable socialInfo, defaultImg and placeHolder are preceded by a presence flag
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createStringArrayList()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) SocialInfo.CREATOR.createFromParcel(parcel) else null,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createStringArrayList()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readSerializable() as AdData?,
            parcel.readValue(NativeAd::class.java.classLoader) as NativeAd?

            ) {
    }

    /**
     * Each write pairs with one read in the Parcel constructor, so adding or reordering a field on
     * only one side shifts every later read onto the wrong data. Non-null String fields are read
     * back with !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerImg)
        parcel.writeStringList(categories)
        parcel.writeInt(if (hasPttContent) 1 else 0)
        parcel.writeString(img)
        parcel.writeInt(if (isFav) 1 else 0)
        parcel.writeString(originURL)
        parcel.writeString(postId)
        parcel.writeString(ppf)
        parcel.writeLong(publishedDate)
        parcel.writeString(reference)
        parcel.writeInt(if (shouldOpenInBrowser) 1 else 0)
        // A 1 tells the reader to call SocialInfo.CREATOR next; a 0 means nothing follows and
        // socialInfo comes back null.
        if (socialInfo != null) {
            parcel.writeInt(1)
            socialInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(summary)
        parcel.writeString(title)
        parcel.writeStringList(types)
        parcel.writeString(url)
        parcel.writeString(viewerURL)
        parcel.writeString(videoPlatform)
        parcel.writeString(videoId)
        parcel.writeString(videoChannelImg)
        parcel.writeString(videoDescription)
        parcel.writeInt(if (isImageLoad) 1 else 0)
        // The local copy lets the compiler smart-cast to Int, because the var property could
        // change between the check and the write.
        val defaultImgValue = defaultImg
        if (defaultImgValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(defaultImgValue)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isSuprAD) 1 else 0)
        parcel.writeString(adSponsor)
        parcel.writeString(advertiserName)
        // Same flag scheme as defaultImg: the default -999 is written as 1 then -999, while null
        // is a single 0.
        val placeHolderValue = placeHolder
        if (placeHolderValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(placeHolderValue)
        } else {
            parcel.writeInt(0)
        }
        // A null adData is read back as null by readSerializable, matching the nullable cast in
        // the constructor.
        parcel.writeSerializable(adData)
        // writeValue prefixes a type tag, which readValue uses with NativeAd's class loader to
        // decide how to rebuild the object.
        parcel.writeValue(nativeAd)

    }

    /**
     * 0 declares that no file descriptors are packed into this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<SearchSuccess> {
        override fun createFromParcel(parcel: Parcel): SearchSuccess {
            return SearchSuccess(parcel)
        }

        /**
         * All slots start null.
         */
        override fun newArray(size: Int): Array<SearchSuccess?> {
            return arrayOfNulls(size)
        }
    }

}
