package com.valriria.util;

import android.util.Log;

/**
 * The SDK's helper, with only the member that the built valriria classes call.
 */
public class Util {

	/**
	 * Logs at warning level with the stack trace and never rethrows.
	 */
	public static void logException(Exception e) {
		Log.w("Util", e);
	}
}
