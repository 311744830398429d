/*
 * Sends an HTTP request through Volley, as POST by default, with the supplied map as form fields,
 * and turns the response body into a JSONObject for the listener. Volley calls getParams to build
 * the body, then parseNetworkResponse off the main thread to decode and parse the bytes, then the
 * deliver method with the parsed object. Parse failures go to the error listener instead. The
 * PARAM_ constants are the field names callers use as keys in that map.
 */
package com.ixvinix.pt.adp.view.internal;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad request whose response body is parsed as a JSON object.
 */
public class BaseVolleyPostRequest extends Request {
	/**
	 * Keys for the params map: changing a constant's value changes the field name sent in the
	 * request.
	 */
	public static final String PARAM_SID = "p1";
	public static final String PARAM_USER_AGENT = "p4";
	public static final String PARAM_USER_LOCATION = "p5";
	public static final String PARAM_NETWORK_ID = "p6";
	public static final String PARAM_PLAN_ID = "p9";

	public static final String PARAM_TEST_MARK = "p12";
	public static final String PARAM_LANGUAGE = "p15";
	public static final String PARAM_PACKAGE_NAME = "p17";
	public static final String PARAM_LOG_TYPE = "p19";
	public static final String PARAM_NETWORK_TYPE = "p20";
	protected static final String PARAM_IS_FIRST_TIME = "fp";
	public static final String PARAM_ADUNIT_ID = "p3";
	public static final String PARAM_DEVICE_ID = "p23";
	public static final String PARAM_SDK_VERSION = "p22";

	public static final String PARAM_OS_VERSION = "p28";
	public static final String PARAM_MANUFACTURER = "p29";
	public static final String PARAM_DEVICE_MODEL = "p30";
	public static final String PARAM_PHONE_TYPE = "p31";
	public static final String PARAM_DEVICE_DENSITY = "p32";

	public static final String PARAM_CTYPE = "ctype";
	/**
	 * Of the ctype values, "3" for click plus extra is the click value "1" plus the extra value
	 * "2", and DEFAULT_VALUE_CTYPE equals the click value.
	 */
	public static final String VALUE_CTYPE_CLICK = "1";
	public static final String DEFAULT_VALUE_CTYPE = "1";
	public static final String VALUE_CTYPE_EXTRA = "2";
	public static final String VALUE_CTYPE_CLICK_EXTRA = "3";
	public static final String PARAM_CLICK_VALID_TIME = "p35";

	public static final String PARAM_ENABLED_PERMISSIONS = "p36";
	public static final String PARAM_GENDER = "p37";
	public static final String PARAM_CALL_TYPE = "p38";
	public static final String PARAM_BIRTHDAY = "p39";
	public static final String PARAM_IS_LIMIT_ADTRACKING_ENABLED = "p40";
	public static final String PARAM_CNAME = "p41";
	public static final String DEFAULT_VALUE_CNAME = "main";

	public static final String PARAM_TX_ID = "p24";
	public static final String PARAM_VIDEO_VIEW_STATUS = "p25";
	public static final String PARAM_VIDEO_CLIENT_TIME = "p26";
	public static final String PARAM_VIDEO_DURATION = "p27";

	public static final String PARAM_IS_SMARTBANNER = "sb";
	public static final String VALUE_NOT_SMARTBANNER = "0";
	public static final String VALUE_IS_SMARTBANNER = "1";

	public static final String PARAM_QUESTION_ID = "qid";
	public static final String PARAM_QUESTUIB_ANSWER = "qans";
	public static final String DEFAULT_VALUE_QUESTION_ID = "";
	public static final String DEFAULT_VALUE_QUESTION_ANSWERS = "";

	protected Response.Listener listener;
	/**
	 * Stored by reference as passed, so changes made to the map before Volley builds the body
	 * still reach the request.
	 */
	protected Map params;

	public BaseVolleyPostRequest(String url, Map params,
			Response.Listener responseListener, Response.ErrorListener errorListener) {
		// request method POST by default
		super(Request.Method.POST, url, errorListener);
		this.listener = responseListener;
		this.params = params;
	}

	public BaseVolleyPostRequest(int method, String url, Map params,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		this.params = params;
	}

	/**
	 * Volley encodes this map as the form body, and a null or empty map leaves the request without
	 * one.
	 */
	@Override
	protected Map getParams() {
		return params;
	}

	@Override
	protected void deliverResponse(Object response) {
		deliverResponse((JSONObject) response);
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		Response result = null;
		try {
			// The charset comes from the Content-Type header, falling back to Volley's default
			// when none is named; the same headers also yield the cache entry stored with the
			// result.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException uee) {
			// Decoding and JSON errors are both wrapped in ParseError, so Volley routes them to
			// the error listener and delivers no response.
			result = Response.error(new ParseError(uee));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}

	protected void deliverResponse(JSONObject response) {
		// A null response listener makes delivery throw NullPointerException, so each constructor
		// caller must pass one.
		listener.onResponse(response);
	}
}
