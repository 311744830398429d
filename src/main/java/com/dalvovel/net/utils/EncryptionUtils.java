/*
 * Hashes a string's bytes, encoded with a_2.b, using SHA-256. Each digest byte becomes two
 * lowercase hex digits, joined into one result string.
 */
package com.dalvovel.net.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import se.i_2;

import ze.a_2;

public final class EncryptionUtils {

    public static final EncryptionUtils INSTANCE = new EncryptionUtils();

    private EncryptionUtils() {
    }

    public final String sha256(String string) {
        i_2.f(string, "string");
        // Empty input returns an empty string rather than the digest of zero bytes.
        if (string.length() == 0) {
            return "";
        }
        byte[] bytes = string.getBytes(a_2.b);
        i_2.e(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] digest;
        try {
            // A missing algorithm is rethrown as the same checked exception, undeclared.
            digest = MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw rethrow(e);
        }
        i_2.e(digest, "digest");
        int length = digest.length;
        String result = "";
        for (int i = 0; i < length; i++) {
            // %02x on a Byte formats its unsigned value, so byte -1 gives ff and byte 10 gives 0a,
            // always two characters.
            String s = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(digest[i])}, 1));
            i_2.e(s, "format(this, *args)");
            // On every pass, result is reassigned from i_2.b applied to the previous result and
            // this pair.
            result = com.applovin.impl.mediation.i_2.b(result, s);
        }
        return result;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
