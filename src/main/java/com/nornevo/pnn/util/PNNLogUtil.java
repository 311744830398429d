/*
 * Debug and error logging that is switched off unless EnvConfig.DevelopmentMode is true; the
 * one-argument forms use PnnApplication's tag, the two-argument forms a tag the caller passes.
 */
package com.nornevo.pnn.util;

import android.util.Log;

import com.nornevo.pnn.global.EnvConfig;
import com.nornevo.pnn.PnnApplication;

public class PNNLogUtil {
	/**
	 * Read from PnnApplication when this class is first initialised.
	 */
	private static String TAG = PnnApplication.TAG;

	public static void d(String msg) {
		if (EnvConfig.DevelopmentMode)
			Log.d(TAG, msg);
	}

	public static void e(String msg) {
		if (EnvConfig.DevelopmentMode)
			Log.e(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (EnvConfig.DevelopmentMode)
			Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (EnvConfig.DevelopmentMode)
			Log.e(tag, msg);
	}

}
