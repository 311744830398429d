/*
 * Turns the JSON answer to an ad request into fields that subclasses read through the protected
 * getters, and reports failures to the AdViewServiceCallback given at construction. Responses
 * enter through onResponse(Object), which casts and hands off to onResponse(JSONObject); errors
 * enter through onErrorResponse, which maps the error type to an ErrorCode. For code "00" the
 * parser reads the click data, the slot block, the ad block and, for video ads, the video block;
 * other codes end in noticeError. The context is held weakly, so sid and question data are saved
 * only while it is still reachable.
 */
package com.ixvinix.pt.adp.view.internal;

import android.content.Context;

import com.a.a.h;
import com.a.a.j;
import com.a.a.k;
import com.a.a.n;
import com.a.a.q;
import com.a.a.r;
import com.a.a.s;
import com.ixvinix.pt.adp.view.TWMAdRequest.ErrorCode;
import com.ixvinix.pt.util.Utility;
import com.ixvinix.pt.util.LogUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseVolleyListener implements n.b,
		n.a {

	/**
	 * The type values are distinct powers of two, but onResponse compares the type for equality,
	 * so only an exact 8 or 32 selects its branch; a combined value such as 40 matches neither.
	 */
	public static final int ADTYPE_PICTURE = 1; // 圖片
	public static final int ADTYPE_TEXT = 2;
	public static final int ADTYPE_RICHMEDIA = 4;
	public static final int ADTYPE_EXPANDABLE = 8; // 可展開
	public static final int ADTYPE_INTERSTITIAL = 16; // 插頁
	public static final int ADTYPE_VIDEO = 32; // video

	protected static final String ATTR_RESPONSE_CODE = "responseCode";
	/**
	 * onResponse maps 11, 20 and 21 to NO_FILL, 40 to INVALID_REQUEST and 99 to INTERNAL_ERROR,
	 * and treats any code not listed here as INVALID_REQUEST too.
	 */
	protected static final String RETURN_SLOT_NOT_EXIST = "11";
	protected static final String RETURN_NO_FILL = "20";
	protected static final String RETURN_AD_NOT_AVALIABLE_IN_RESTRICT_TIME = "21";
	protected static final String RETURN_INVALID_REQUEST = "40";
	protected static final String RETURN_INTERNAL_SERVER_ERROR = "99";
	protected static final String RETURN_SUCCESS = "00";

	/**
	 * flag, times and sec are read inside the slot object; turl, b, type, b2, qid and qt inside
	 * the ad object; rtime, dur, fb and isMute inside the video object; the rest at the top level.
	 */
	protected static final String ATTR_SID = "sid";
	protected static final String ATTR_SLOT_FLAG = "slotFlag";
	protected static final String ATTR_FLAG = "flag";
	protected static final String ATTR_AD = "ad";
	protected static final String ATTR_TIMES = "times";
	protected static final String ATTR_SCHEDULE_TIME = "sec";
	protected static final String ATTR_PLANID = "pid";
	protected static final String ATTR_TXID = "TxID";
	protected static final String ATTR_CLICK_VALID_TIME = "cvt";
	protected static final String ATTR_CLICK_URL = "curl";
	protected static final String ATTR_TARGET_URL = "turl";
	protected static final String ATTR_ADTYPE = "type";
	protected static final String ATTR_SUB_MEDIA_URL = "b2";
	protected static final String ATTR_MEDIA_URL = "b";
	protected static final String ATTR_SLOT = "slot";
	protected static final String ATTR_VIDEO = "video";
	protected static final String ATTR_REPORT_DURATION = "rtime";
	protected static final String ATTR_DURATION_VIDEO = "dur";
	protected static final String ATTR_FACEBOOK_URL = "fb";
	protected static final String ATTR_ISMUTE = "isMute";
	protected static final String STATUS_SLOT_ENABLE = "1";
	protected static final String STATUS_SLOT_DISABLE = "0";
	protected static final String DUMMY_MEDIA_URL = "http://203.0.113.10/SDK20/ad_android.html";
	protected static final String DUMMY_SUB_MEDIA_URL = "http://www.google.com";
	protected static final String ATTR_NATIVE_AD = "nad";
	protected static final String ATTR_QUESTIONS = "qt";
	protected static final String ATTR_QUESTION_ID = "qid";

	/**
	 * Weak so that a listener held by a pending request does not keep the context alive; get() may
	 * return null once the context is collected.
	 */
	protected WeakReference contextRef = null;
	private AdViewServiceCallback adViewServiceCallback = null;

	/**
	 * None of these fields is reset at the start of onResponse, so a parse that fails partway, or
	 * a reused listener, keeps values set by earlier responses.
	 */
	private boolean videoMute = false;
	private int videoDuration = 0;
	private String facebookUrl = null;
	private int times = 0;
	private int scheduleTime = 0;
	private String reportClickUrl = null;
	private String mediaUrl = null;
	private String subMediaUrl = null;
	private boolean adUnitIdEnable = false;
	/**
	 * Empty rather than null until a successful response stores the cvt string.
	 */
	private String clickValidTime = "";
	private int adType = 0;
	private String targetUrl = null;
	private String responseCode = null;
	private String planId = null;
	private String txId = null;
	private int reportDuration = 0;
	private JSONObject nativeAd = null;

	public static final String CALLTYPE_BANNER = "B";
	public static final String CALLTYPE_SMART_BANNER = "SB";
	public static final String CALLTYPE_INTERSTITIAL = "I";
	public static final String CALLTYPE_VIDEO = "V";
	public static final String CALLTYPE_NATIVE = "N";

	@Override
	public void onResponse(Object response) {
		onResponse((JSONObject) response);
	}

	public BaseVolleyListener(Context context,
			AdViewServiceCallback listener) {
		adViewServiceCallback = listener;
		contextRef = new WeakReference(context);
	}

	@Override
	public void onErrorResponse(s error) {
		LogUtil.debug("BaseVolleyListener", "onErrorResponse(" + error
				+ ") invoked!!");
		// The callback is required here; a null listener given to the constructor makes this line
		// throw NullPointerException.
		adViewServiceCallback.noticeError(toErrorCode(error));
	}

	/**
	 * Checks the error's class in order and returns the first match; an error of none of the
	 * listed types keeps the preset INTERNAL_ERROR.
	 */
	private ErrorCode toErrorCode(s error) {
		ErrorCode errorCode = ErrorCode.INTERNAL_ERROR; // preset

		if (error instanceof r) {
			errorCode = ErrorCode.NETWORK_ERROR;

		} else if (error instanceof q) {
			errorCode = ErrorCode.INTERNAL_ERROR;

		} else if (error instanceof k) {
			errorCode = ErrorCode.INVALID_REQUEST;

		} else if (error instanceof h) {
			errorCode = ErrorCode.NETWORK_ERROR;

		} else if (error instanceof j) {
			errorCode = ErrorCode.NETWORK_ERROR;
		}

		return errorCode;
	}

	protected boolean isVideoMute() {
		return videoMute;
	}

	protected int getVideoDuration() {
		return videoDuration;
	}

	protected String getFacebookUrl() {
		return facebookUrl;
	}

	protected int getTimes() {
		return times;
	}

	/**
	 * Multiplies the stored slot value by 1000, so a sec of 30 returns 30000; a stored value above
	 * 2147483 overflows int.
	 */
	protected int getScheduleTime() {
		return scheduleTime * 1000;
	}

	protected String getReportClickUrl() {
		return reportClickUrl;
	}

	protected String getMediaUrl() {
		return mediaUrl;
	}

	protected String getSubMediaUrl() {
		return subMediaUrl;
	}

	protected boolean isAdUnitIdEnable() {
		return adUnitIdEnable;
	}

	protected String getClickValidTime() {
		return clickValidTime;
	}

	protected int getAdType() {
		return adType;
	}

	protected String getTargetUrl() {
		return targetUrl;
	}

	protected String getResponseCode() {
		return responseCode;
	}

	protected String getPlanId() {
		return planId;
	}

	protected String getTxId() {
		return txId;
	}

	/**
	 * onResponse must have stored a code first, because a null code makes equals throw; ready
	 * means code "00" and an enabled slot.
	 */
	protected boolean isReady() {
		return getResponseCode().equals(RETURN_SUCCESS) && isAdUnitIdEnable();
	}

	protected int getReportDuration() {
		return reportDuration;
	}

	protected JSONObject getNativeAd() {
		return nativeAd;
	}

	public void onResponse(JSONObject response) {
		String questionId = null;
		String questions = null;

		LogUtil.debug("BaseVolleyListener", "onResponse invoked!!");
		LogUtil.debug("BaseVolleyListener", "response : " + response);

		try {
			// A missing responseCode key throws JSONException, which the outer catch reports as
			// INVALID_REQUEST.
			responseCode = response.getString(ATTR_RESPONSE_CODE);
			LogUtil.debug("BaseVolleyListener", "responseCode : " + responseCode);

			if (RETURN_SUCCESS.equals(responseCode)) {
				// The sid key is read only while the context is reachable, so a response without
				// it still parses once the context is gone.
				if ((contextRef != null) && (contextRef.get() != null)) {
					Utility.putSid((Context) contextRef.get(),
							response.getString(ATTR_SID));
				}

				// curl, cvt and slot are required on success; if any one is missing, the parse
				// stops with INVALID_REQUEST and no later fields are set.
				reportClickUrl = response.getString(ATTR_CLICK_URL);

				clickValidTime = response.getString(ATTR_CLICK_VALID_TIME);

				JSONObject slot = response.getJSONObject(ATTR_SLOT);

				if (slot != null) {
					// Only the exact string "1" enables the slot; "0" or any other value takes the
					// NO_FILL branch below.
					adUnitIdEnable = slot.getString(ATTR_FLAG).equals(
							STATUS_SLOT_ENABLE);

					if (adUnitIdEnable) {
						times = slot.getInt(ATTR_TIMES);

						scheduleTime = slot.getInt(ATTR_SCHEDULE_TIME);
						LogUtil.debug("BaseVolleyListener", "scheduleTime : " + scheduleTime);

						planId = response.getString(ATTR_PLANID);
						txId = response.getString(ATTR_TXID);

						// The native-ad block is optional: when it is absent, a warning is logged
						// and nativeAd keeps its earlier value.
						try {
							nativeAd = response.getJSONObject(ATTR_NATIVE_AD);
						} catch (JSONException e) {
							LogUtil.warn("BaseVolleyListener", e.getMessage());
						}

						JSONObject ad = response.getJSONObject(ATTR_AD);

						// Question data is optional; if qid exists but qt does not, questionId is
						// set, questions stays null, and both are still passed to putQuestion.
						try {
							questionId = ad.getString(ATTR_QUESTION_ID);
							questions = ad.getString(ATTR_QUESTIONS);
						} catch (Exception e) {
							LogUtil.warn("BaseVolleyListener", e.getMessage());
						}

						if ((contextRef != null) && (contextRef.get() != null)) {
							AdUtility.putQuestion((Context) contextRef.get(),
									questionId, questions);
						}

						// turl, b and type are required; if one is missing, the parse aborts after
						// the question data has already been saved.
						targetUrl = ad.getString(ATTR_TARGET_URL);
						LogUtil.debug("BaseVolleyListener", "targetUrl : " + targetUrl);

						mediaUrl = ad.getString(ATTR_MEDIA_URL);

						adType = ad.getInt(ATTR_ADTYPE);
						// Only type 8 reads the sub-media URL; for any other type, subMediaUrl
						// keeps whatever it held before.
						if (adType == ADTYPE_EXPANDABLE) {
							subMediaUrl = ad.getString(ATTR_SUB_MEDIA_URL);
						}

						// For type 32 the top-level video object is required, and so are its rtime
						// and dur; fb and isMute are optional and only logged when absent.
						if (adType == ADTYPE_VIDEO) {
							JSONObject video = response
									.getJSONObject(ATTR_VIDEO);
							if (video != null) {
								reportDuration = video
										.getInt(ATTR_REPORT_DURATION);

								try {
									facebookUrl = video
											.getString(ATTR_FACEBOOK_URL);
								} catch (Exception e) {
									LogUtil.error("BaseVolleyListener",
											e.getMessage());
								}

								try {
									// Any present value other than "0" counts as muted, so "1"
									// gives true; an absent key leaves the previous value in
									// place.
									videoMute = !"0".equals(video
											.getString(ATTR_ISMUTE));
									// 靜音代號是 1 , 反全不靜音代號是 0
								} catch (Exception e) {
									LogUtil.error("BaseVolleyListener",
											e.getMessage());
								}
								videoDuration = video.getInt(ATTR_DURATION_VIDEO);
							}
						}

					} else {
						adViewServiceCallback.noticeError(ErrorCode.NO_FILL);
					}
				}

			} else if (RETURN_SLOT_NOT_EXIST.equals(responseCode)) {
				adViewServiceCallback.noticeError(ErrorCode.NO_FILL);
			} else if (RETURN_NO_FILL.equals(responseCode)) {
				adViewServiceCallback.noticeError(ErrorCode.NO_FILL);
			} else if (RETURN_AD_NOT_AVALIABLE_IN_RESTRICT_TIME
					.equals(responseCode)) {
				adViewServiceCallback.noticeError(ErrorCode.NO_FILL);
			} else if (RETURN_INVALID_REQUEST.equals(responseCode)) {
				adViewServiceCallback.noticeError(ErrorCode.INVALID_REQUEST);
			} else if (RETURN_INTERNAL_SERVER_ERROR.equals(responseCode)) {
				adViewServiceCallback.noticeError(ErrorCode.INTERNAL_ERROR);
			} else {
				adViewServiceCallback.noticeError(ErrorCode.INVALID_REQUEST);
			}

		} catch (JSONException e) {
			LogUtil.error("BaseVolleyListener", e.getMessage(), e);
			adViewServiceCallback.noticeError(ErrorCode.INVALID_REQUEST);
		}
	}
}
