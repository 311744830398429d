/*
 * Strips space characters from an email or phone string, lowercases emails only, then hashes the
 * result with SHA-256.
 */
package com.dalvovel.net.extension

import com.dalvovel.net.utils.encryption.EncryptionUtils
import java.util.Locale

fun String.hashEmailWithSHA256(): String {
    return EncryptionUtils.sha256(this.replace(" ".toRegex(), "").lowercase(Locale.ROOT))
}

fun String.hashPhoneWithSHA256(): String {
    return EncryptionUtils.sha256(this.replace(" ".toRegex(), ""))
}
