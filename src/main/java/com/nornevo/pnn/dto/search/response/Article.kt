/*
 * Holds one search-response article as a kotlinx-serializable data class; several properties are
 * var, so they can be reassigned after decoding.
 */
package com.nornevo.pnn.dto.search.response

import android.view.View
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing a key still decodes. adView is contextual, so the
 * format needs a registered View serializer or encoding it fails.
 */
@Serializable
data class Article(

    val bannerImg : String = "",

    val categories: List<String> = listOf(),

    val hasPttContent : Boolean = false,

    var img  : String = "",

    val isFav : Boolean = false,

    val originURL : String = "",

    var postId : String = "",

    val ppf  : String = "",

    val publishedDate: Long = 0,

    val reference: String? = "",

    val shouldOpenInBrowser: Boolean = false,

    val socialInfo : SocialInfo? = null,

    var summary : String = "",

    var title: String = "",

    val types : List<String> = listOf(),

    val url: String = "",

    val viewerURL: String = "",

    val videoPlatform: String? = "",

    val videoId: String? = "",

    val videoChannelImg: String? = "",

    val videoDescription: String? = "",

    var defaultImg : Int? = null,

    var placeHolder : Int? = -999,

    @Contextual var adView: View? = null

)
