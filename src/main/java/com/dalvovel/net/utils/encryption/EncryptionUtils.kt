/*
 * Hashes a string with SHA-256 and returns the digest as lowercase hex text.
 */
package com.dalvovel.net.utils.encryption

import java.security.MessageDigest

object EncryptionUtils {
    fun sha256(string: String): String {
        // Empty input returns an empty string without hashing anything.
        if (string.isEmpty()) {
            return ""
        }

        val bytes = string.toByteArray()
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)

        val sb = StringBuilder()

        for (i in digest) {
            // %02x pads each byte to two digits, so the result is 64 characters.
            sb.append(String.format("%02x", i))
        }

        return sb.toString()
    }
}
