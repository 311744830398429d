/*
 * Keeps one shared AdManager per process, reached through getInstance, with a thread-safe
 * key/value store for flags such as the receiver-registered and ad-showing marks. The nested
 * non-static classes model ad units: each BaseAdUnit keeps its own HashMap of attributes, seeded
 * with the unit id and a false click-reported mark, and each subclass can add its own starting
 * entries. Because they are inner classes, creating one needs an enclosing instance, as in
 * getInstance().new Banner(id).
 */
package com.ixvinix.pt.adp.view.internal;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class AdManager {

	/**
	 * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
	 * object, not one whose fields are still being written.
	 */
	private static volatile AdManager instance = null;
	/**
	 * ConcurrentHashMap rejects null keys and values, so calling put with a null value throws
	 * NullPointerException instead of clearing the entry.
	 */
	private ConcurrentHashMap dataStore = new ConcurrentHashMap();

	public static final String KEY_VOLLEY_QUEUE = "_queue";
	public static final String KEY_BROADCASTRECEIVER_REGISTER = "bcr";
	public static final String KEY_AD_SHOWING = "adsing";

	public static final String TAG_REQUEST_BANNER = "TWMAdView";
	public static final String TAG_REQUEST_INTERSTITIAL = "TWMInterstitialAd";
	public static final String TAG_REQUEST_VIDEO = "TWMVideoAd";
	public static final String TAG_REQUEST_NATIVE = "TWMNativeAd";

	/**
	 * Each call first stores false under the ad-showing key, then reads the registration flag. An
	 * absent flag reads as false, and a stored non-Boolean fails the cast with ClassCastException.
	 */
	public boolean isReceiverRegistered() {
		getInstance().put(KEY_AD_SHOWING, false);
		Object obj = get(KEY_BROADCASTRECEIVER_REGISTER);
		return obj != null ? (Boolean) obj : false;
	}

	public void put(String key, Object value) {
		dataStore.put(key, value);
	}

	public Object get(String key) {
		return dataStore.get(key);
	}

	public static AdManager getInstance() {
		// This unlocked first check lets every call after the first one skip the lock.
		if (instance == null) {
			// The class lock is shared by all callers, so only one thread can pass the inner
			// check and build the instance.
			synchronized (AdManager.class) {
				if (instance == null) {
					instance = new AdManager();
				}
			}
		}

		return instance;
	}

	private AdManager() {
	}

	public abstract class BaseAdUnit {

		public static final String KEY_AD = "ad";
		public static final String KEY_ADUNIT_ID = "adunitId";
		public static final String KEY_ADSIZE = "adSize";
		public static final String KEY_ADTYPE = "adType";
		public static final String KEY_USER_AGENT = "userAgent";
		public static final String KEY_MEDIA_URL = "mediaUrl";
		public static final String KEY_SUB_MEDIA_URL = "subMediaUrl";
		public static final String KEY_TARGET_URL = "targetUrl";
		public static final String KEY_REPORT_CLICK_URL = "clickUrl";
		public static final String KEY_REPORT_SHOWAD_URL = "showAdUrl";
		public static final String KEY_IS_CLICK_REPORTED = "icr";
		public static final String KEY_CONTEXT = "_context";
		public static final String KEY_ADLISTENER = "adListener";
		public static final String KEY_ADREQUEST = "adRequest";
		public static final String KEY_IS_VIDEO_MUTE = "isMute";
		public static final String KEY_TXID = "txId";
		public static final String KEY_PLANID = "planId";
		public static final String KEY_CLICK_VALID_TIME = "cvt";
		public static final String KEY_LEAVE_APPLICATION_MARK = "lam";
		public static final String KEY_DEVICE_ID = "_deviceId";
		public static final String KEY_PRESENT_SCREEN_MARK = "psm";
		public static final String KEY_NATIVE_AD_CONTENT = "nad_content";

		/**
		 * A plain HashMap, so unlike the manager's store it accepts null values but has no
		 * locking, and a unit shared between threads needs outside synchronization.
		 */
		protected HashMap map = null;

		public void put(String key, Object value) {
			map.put(key, value);
		}

		public Object get(String key) {
			return map.get(key);
		}

		/**
		 * Removes the mark entirely, so a later get of it returns null, just as for a unit that
		 * never had it.
		 */
		public void removeLeaveApplicationMark() {
			map.remove(KEY_LEAVE_APPLICATION_MARK);
		}

		public void removePresentScreenMark() {
			map.remove(KEY_PRESENT_SCREEN_MARK);
		}

		/**
		 * The map must exist before any put, since put writes straight into it; every unit
		 * therefore starts with its id and the click-reported mark set to false.
		 */
		protected BaseAdUnit(String adunitId) {
			map = new HashMap();
			map.put(KEY_ADUNIT_ID, adunitId);
			put(KEY_IS_CLICK_REPORTED, false);
		}
	}

	public class Banner extends BaseAdUnit {
		public Banner(String adunitId) {
			super(adunitId);
		}
	}

	public class Interstitial extends BaseAdUnit {
		public static final String CONSTANTS_SHOWAD_URL = "http://agent.ads.example/rmadp/g/ads";
		public static final String KEY_JSWEBVIEW = "kjsw";
		public static final String KEY_BEEN_NOTICE_PLAY_MARK = "kbnpm";
		public static final String KEY_CUSTOM_CLOSE_ENDABLE = "kcce";
		public static final String KEY_IS_LOADED = "kil";

		public Interstitial(String adunitId) {
			super(adunitId);
			// Only Interstitial and Video fill the show-ad report key; Banner and NativeAd units
			// return null for it.
			put(KEY_REPORT_SHOWAD_URL, CONSTANTS_SHOWAD_URL);
			put(KEY_BEEN_NOTICE_PLAY_MARK, false);
		}
	}

	public class Video extends BaseAdUnit {
		public static final String CONSTANTS_VIDEO_STATUS_URL = "http://agent.ads.example/rmadp/g/adv";

		public static final String STATUS_START = "0";
		public static final String STATUS_PLAYING = "1";
		public static final String STATUS_FINISH = "2";
		public static final String STATUS_CLOSE_AD = "4";
		public static final String STATUS_CLOSE_FB = "5";
		public static final String STATUS_CLOSE_TARGETURL = "6";

		public static final String KEY_IS_SHOWED = "kis";
		public static final String KEY_VIDEOLISTENER = "videoListener";
		public static final String KEY_MAX_REPORT_TIMES = "_max_report_times";
		public static final String KEY_DURATION_VIDEO = "duration";
		public static final String KEY_REPORT_DURATION = "rduration";
		public static final String KEY_FACEBOOK_URL = "fb";

		public Video(String adunitId) {
			super(adunitId);
			// Video stores its status URL under the same show-ad report key that Interstitial
			// uses, so code reading that key gets the status endpoint for video units.
			put(KEY_REPORT_SHOWAD_URL, CONSTANTS_VIDEO_STATUS_URL);
		}
	}

	public class NativeAd extends BaseAdUnit {
		public NativeAd(String adunitId) {
			super(adunitId);
		}
	}

}
