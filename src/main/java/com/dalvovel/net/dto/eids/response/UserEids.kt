/*
 * Decodes one extended-ID entry from snake_case JSON and answers two kinds of question about it:
 * whether it matches a set of removal types, and whether its timestamps lie before a given time.
 */
package com.dalvovel.net.dto.eids.response

import com.dalvovel.net.trek.sealed.EidsRemoveByType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class UserEids(
    @SerialName("eid_type")
    val eidType: String,
    val source: String,
    @SerialName("hashed_email")
    val hashedEmail: String?,
    @SerialName("hashed_phone")
    val hashedPhone: String?,
    @SerialName("advertising_token")
    val advertisingToken: String,
    @SerialName("refresh_token")
    val refreshToken: String?,
    @SerialName("identity_expires")
    val identityExpires: Long?,
    @SerialName("refresh_from")
    val refreshFrom: Long?,
    @SerialName("refresh_expires")
    val refreshExpires: Long?,
    @SerialName("refresh_key")
    val refreshKey: String?,
    @SerialName("remove_by")
    val removeBy: List<String>?,
    val ext: Map<String, JsonElement>?
) {
    // True when any of the given remove-by types is listed in removeBy.
    fun needRemove(types: List<EidsRemoveByType>): Boolean {
        // A null list becomes empty, so the result is then false.
        val removeBy = removeBy.orEmpty()
        // Compares the type strings, so an empty types list also gives false.
        val selectRemoveBy = types.map { it.type }.toSet()
        return removeBy
            .intersect(selectRemoveBy)
            .isNotEmpty()
    }

    /**
     * Missing timestamps count as 0, e.g. null with nowTs 1000 gives true; a value equal to nowTs
     * gives false.
     */
    fun identityTimeout(nowTs: Long) = (identityExpires ?: 0L) < nowTs
    fun needRefresh(nowTs: Long) = (refreshFrom ?: 0L) < nowTs
    fun refreshTimeout(nowTs: Long) = (refreshExpires ?: 0L) < nowTs
}
