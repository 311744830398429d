/*
 * Deserializable media source holding size, placeholder and ad markup fields; getAdTagUri turns
 * either the VAST tag or inline VAST XML into one Uri, chosen by srcShowField.
 */
package com.dalvovel.net.dto.trek.response

import android.net.Uri
import android.util.Base64
import com.dalvovel.net.trek.sealed.SrcShowField
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MediaSrc(
    @SerialName("bg_placeholder")
    val backgroundPlaceHolder: String,
    val height: Int,
    val width: Int,
    val vastTag: String? = null,
    val vastXml: String? = null,
    @SerialName("widget_url")
    val widgetUrl: String? = null,
    @SerialName("widget_html")
    var widgetHtml: String? = null,
    val adm: String? = null,
    val srcShowField: String? = null,
) {
    fun getAdTagUri(): Uri? {
        return when {
            srcShowField == SrcShowField.VAST_URL.INSTANCE.type -> {
                Uri.parse(vastTag ?: return null)
            }
            srcShowField == SrcShowField.VAST_XML.INSTANCE.type -> {
                // Inline XML becomes a base64 data URI, encoded with NO_WRAP so no line breaks
                // enter the URI; a null vastXml makes the method return null.
                val xmlAsUrl = "data:text/xml;base64," + Base64.encodeToString(
                    vastXml?.toByteArray() ?: return null,
                    Base64.NO_WRAP
                )
                Uri.parse(xmlAsUrl)
            }
            else -> {
                // Any other or null srcShowField falls back to vastTag, as the URL case does.
                Uri.parse(vastTag ?: return null)
            }
        }
    }
}
