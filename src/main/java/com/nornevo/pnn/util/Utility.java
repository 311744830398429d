/*
 * Static helpers shared by the UI: toasts and dialogs, a device-info sync whose reply is only
 * logged, fullscreen toggling, URL encoding, drawable tinting, a lazily built Picasso instance and
 * dp-to-pixel conversion. The helpers stand alone, except that the icon getters go through
 * generateIcon and convertDpToPixel uses getDensity.
 */
package com.nornevo.pnn.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.Toast;

import com.nornevo.pnn.R;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

	/**
	 * One listener reused by every doDeviceSync call; it has no fields, so calls share no state
	 * through it.
	 */
	static PNNApiClient.APICallFinishedListener mDoDeviceListener = new PNNApiClient.APICallFinishedListener() {
		@Override
		public void onSuccess(JSONObject result) {
			// getString throws JSONException, which is printed and otherwise ignored, when the
			// reply has no success key.
			try {
				// Log the success field of the sync response
				String result_sucess = result.getString(PnnApplication.TAG_API_SUCCESS);
				PNNLogUtil.d("doDeviceSync", result_sucess);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Error and failure replies are dropped without any logging.
		@Override
		public void onError(JSONObject result) {
		}

		@Override
		public void onFail() {
		}
	};

	public static void makeToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void makeToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showAlertDialog(Context context, String title, String text) {
		AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(context);
		mAlertDialog.setTitle(title);
		mAlertDialog.setMessage(text);
		// No buttons are added, so the dialog shows only its title and message.
		mAlertDialog.show();
	}

	public static void doDeviceSync() {
		PNNApiClient.getSharedInstance().syncDeviceInfo(mDoDeviceListener);
	}

	protected boolean isEmailValid(CharSequence email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	protected boolean checkLength(CharSequence charSequence, int length) {
		// True when the text has at least length characters: "abcd" with 4 passes, with 5 fails.
		return charSequence.length() >= length;
	}

	public static void toggleFullscreen(Activity activity, boolean manualToggle) {
		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		// true sets FLAG_FULLSCREEN, false clears only that bit and leaves the other window flags
		// as they were.
		if (manualToggle)
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		else
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Changing the attributes object alone does not update the window; setAttributes applies
		// it.
		activity.getWindow().setAttributes(attrs);
	}

	public static String encodeURL(String url) {
		try {
			// Form encoding: "a b/c" becomes "a+b%2Fc", so a space turns into "+", not "%20".
			url = URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If encoding fails, the input comes back unchanged.
		return url;
	}

	/**
	 * MULTIPLY tints the drawable with the stored app colour, keeping its shading. mutate(): the
	 * tint stays on this drawable, not on every use of the resource.
	 */
	public static Drawable drawColor(Context mContext, int id) {
		Drawable mDrawable = ContextCompat.getDrawable(mContext, id).mutate();
		mDrawable.setColorFilter(PNNPreference.getInstance().getAppColor(),
				PorterDuff.Mode.MULTIPLY);
		return mDrawable;
	}

	public static Drawable generateIcon(Context context, int resId, int colorId) {
		Drawable icon = ContextCompat.getDrawable(context, resId).mutate();
		// SRC_ATOP paints the colour over the opaque pixels, giving a flat single-colour icon in
		// the original shape, unlike drawColor's shaded MULTIPLY tint.
		icon.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_ATOP);
		return icon;
	}

	public static Drawable getSearchIcon(Context context) {
		return generateIcon(context, R.drawable.abc_ic_search_api_material, R.color.white);
	}

	public static Drawable getCloseIcon(Context context) {
		// Uses the white back-arrow drawable as the close icon.
		return generateIcon(context, R.drawable.abc_ic_ab_back_material, R.color.white);
	}

	/**
	 * Picasso's shared instance (Picasso.with(context) of Picasso 2.5). Picasso 2.71828 makes it
	 * from the context its PicassoProvider is started with; where that provider has not run (it is
	 * not declared, or not yet started), it is made here from the given context.
	 */
	public static synchronized Picasso picasso(Context context) {
		// Synchronized so that two first callers cannot both build and register a singleton.
		try {
			return Picasso.get();
		} catch (IllegalStateException noContext) {
			Picasso picasso = new Picasso.Builder(context).build();
			Picasso.setSingletonInstance(picasso);
			return picasso;
		}
	}

	public static float convertDpToPixel(float dp, Context context) {
		// At density 2.0, 16 dp gives 32.0 px; the result is not rounded.
		float px = dp * getDensity(context);
		return px;
	}

	public static float getDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.density;
	}
}
