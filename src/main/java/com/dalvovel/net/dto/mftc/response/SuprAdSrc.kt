/*
 * Java-serializable record of sizes, popup dimensions, placeholder, widget_url and popup list;
 * vastTag is its only nullable field.
 */
package com.dalvovel.net.dto.mftc.response

import java.io.Serializable

data class SuprAdSrc(
        val bg_placeholder: String,
        val height: Int,
        val isHasPopupRatio: Boolean,
        val popupHeight: Int,
        val popupWidth: Int,
        val urlInteractivePopups: List<Any>,
        val vastTag: String?,
        val widget_url: String,
        val width: Int
) : Serializable
