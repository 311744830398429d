/*
 * Holds three string fields that default to empty, and works with both kotlinx serialization and
 * Java's Serializable interface.
 */
package com.dalvovel.net.dto

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class OmVerificationScriptResource(

    val vendorKey: String = "",
    val javascriptResourceUrl: String = "",
    val verificationParameters: String = "",
) : Serializable
