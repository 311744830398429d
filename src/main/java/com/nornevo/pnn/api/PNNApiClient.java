/*
 * Wraps one Volley request queue behind a shared instance and turns each API method into one
 * string request. Each method builds a path (a query string for GETs, a form map for POSTs), url
 * puts the base address and /api/v4 in front, and both the success and the error callbacks end in
 * deliver, which parses the body and picks the listener method. The queue is started when a client
 * is built and stopped only when getSharedInstance replaces that client.
 */
package com.nornevo.pnn.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.R;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The older version's API client (Volley). Each call sends a PNNStringRequest (with the stored
 * login token) to the server that R.string.api_base_url names, under /api/v4 and the APIPath
 * path, and hands the JSON answer to its listener: onSuccess when it carries
 * PnnApplication.TAG_API_SUCCESS, onError for any other JSON answer (an HTTP error's JSON body
 * too), onFail when no JSON answer came. Listeners are called on the main thread.
 */
public class PNNApiClient {

    /**
     * Each request ends in one of these three: deliver picks onSuccess or onError after parsing,
     * and onFail covers bodies that are not a JSON object and failures without response data.
     */
    public interface APICallFinishedListener {
        void onSuccess(JSONObject result);

        void onError(JSONObject result);

        void onFail();
    }

    /**
     * Read and replaced only inside the synchronized getSharedInstance.
     */
    private static PNNApiClient sharedInstance;
    private final Context context;
    private final RequestQueue queue;

    private PNNApiClient(Context context) {
        this.context = context;
        // As Volley.newRequestQueue(context) sets it up, less its pre-Gingerbread branch, which
        // names android.net.http.AndroidHttpClient (gone from the Android runtime since API 23).
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        // start launches the queue's cache and network dispatcher threads; without it, added
        // requests would never run.
        queue.start();
    }

    /** One client per application (a new application context gets a new one). */
    public static synchronized PNNApiClient getSharedInstance() {
        Context context = PnnApplication.getAppContext();
        // Compared by reference: a different Context object, not different content, leads to a new
        // client.
        if (sharedInstance == null || sharedInstance.context != context) {
            // Stopping ends the old queue's dispatcher threads; requests still pending on it are
            // not moved to the new queue.
            if (sharedInstance != null) sharedInstance.queue.stop();
            sharedInstance = new PNNApiClient(context);
        }
        return sharedInstance;
    }

    public void getCategory(APICallFinishedListener listener) {
        get(APIPath.CATEGORIES, listener);
    }

    /** search comes URL-encoded (Utility.encodeURL), as the callers pass it. */
    public void getPosts(String category, int show, int page, String type, String search, APICallFinishedListener listener) {
        get(APIPath.POSTS + "?categories=" + Utility.encodeURL(category) + "&show=" + show + "&page=" + page
                + "&types=" + type + "&search=" + search, listener);
    }

    public void getBanners(String category, APICallFinishedListener listener) {
        get(APIPath.BANNERS + "?categories=" + Utility.encodeURL(category), listener);
    }

    /** The ad of a placement (tag) for a category, from the MFTC ad server. */
    public void getMFTCAd(String category, String tag, APICallFinishedListener listener) {
        // Skips url, so neither the base address nor /api/v4 is added, and passes null instead of
        // the login token; category and tag both go through Utility.encodeURL.
        send(new PNNStringRequest(Request.Method.GET, APIPath.MFTC_URL + APIPath.PATH_MFTC + "?category="
                + Utility.encodeURL(category) + "&tag=" + Utility.encodeURL(tag), null, answer(listener), failure(listener)));
    }

    public void aboutUS(APICallFinishedListener listener) {
        get(APIPath.ABOUT_US, listener);
    }

    public void getFavList(int show, int page, APICallFinishedListener listener) {
        get(APIPath.FAV_LIST + "?show=" + show + "&page=" + page, listener);
    }

    public void delFav(String postId, APICallFinishedListener listener) {
        // postId is appended to the path unencoded, and params() with no pairs gives an empty
        // form.
        post(APIPath.DEL_FAV + postId, params(), listener);
    }

    public void doLogin(String username, String password, APICallFinishedListener listener) {
        post(APIPath.LOGIN, params("username", username, "password", password), listener);
    }

    public void doFBLogin(String fbId, String email, String accessToken, long expired, APICallFinishedListener listener) {
        // expired goes as its decimal string, so 3600 is sent as "3600".
        post(APIPath.FB_LOGIN, params("fbId", fbId, "email", email, "accessToken", accessToken,
                "expired", String.valueOf(expired)), listener);
    }

    public void doRegister(String username, String password, String phone, String nickname, String gender,
                           APICallFinishedListener listener) {
        post(APIPath.REGISTER, params("username", username, "password", password, "phone", phone,
                "nickname", nickname, "gender", gender), listener);
    }

    public void doFBRegister(String fbId, String email, String phone, String nickname, String gender, String birthday,
                             String locale, String timezone, String accessToken, long expired,
                             APICallFinishedListener listener) {
        // Uses the REGISTER path of doRegister, with the email sent under the field username; null
        // arguments drop out in params.
        post(APIPath.REGISTER, params("fbId", fbId, "username", email, "phone", phone, "nickname", nickname,
                "gender", gender, "birthday", birthday, "locale", locale, "timezone", timezone,
                "accessToken", accessToken, "expired", String.valueOf(expired)), listener);
    }

    public void changePW(String password, String newPassword, APICallFinishedListener listener) {
        post(APIPath.CHANGE_PW, params("password", password, "newPassword", newPassword), listener);
    }

    public void editProfile(String nickname, String phone, APICallFinishedListener listener) {
        post(APIPath.PROFILE, params("nickname", nickname, "phone", phone), listener);
    }

    /** Sends the file as the multipart part "upload"; the answer carries its TAG_API_FILELINK. */
    public void mediaUpload(final File file, APICallFinishedListener listener) {
        // The same boundary appears in the content-type header and in the body, so both read it
        // from this one local.
        final String boundary = "pnn" + System.currentTimeMillis();
        send(new PNNStringRequest(Request.Method.POST, url(APIPath.MEDIA_UPLOAD), token(), answer(listener), failure(listener)) {
            @Override
            public String getBodyContentType() {
                return "multipart/form-data; boundary=" + boundary;
            }

            @Override
            public byte[] getBody() {
                // The type is guessed only from the file name's extension; an unknown one gives
                // null, which falls back to application/octet-stream below.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // getBody runs when Volley's network dispatcher sends the request, so the file is
                // read then on a background thread, not when mediaUpload is called, and it must
                // still exist by that time.
                try (InputStream in = new FileInputStream(file)) {
                    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"upload\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
                            + "\r\n\r\n").getBytes(Charset.forName("UTF-8")));
                    byte[] buffer = new byte[8192];
                    // Copies 8192-byte chunks until read returns -1, so the whole file ends up in
                    // memory as one byte array.
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                    // The closing delimiter (CRLF, "--", the boundary, "--") ends the only part.
                    body.write(("\r\n--" + boundary + "--\r\n").getBytes(Charset.forName("UTF-8")));
                } catch (IOException e) {
                    // getBody cannot throw IOException, so a missing or unreadable file is
                    // rethrown unchecked.
                    throw new IllegalStateException(e);
                }
                return body.toByteArray();
            }
        });
    }

    public void uploadAvatar(String filelink, APICallFinishedListener listener) {
        post(APIPath.AVATAR, params("filelink", filelink), listener);
    }

    public void syncDeviceInfo(APICallFinishedListener listener) {
        // The device id is Settings.Secure.ANDROID_ID; if it comes back null, params leaves
        // deviceId out of the form.
        post(APIPath.SYNC, params("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                "platform", "android", "osVersion", Build.VERSION.RELEASE), listener);
    }

    private String url(String path) {
        // Trailing slashes are stripped first, so a base of "x/" or "x//" gives "x/api/v4"
        // followed by the path.
        return context.getString(R.string.api_base_url).replaceAll("/+$", "") + "/api/v4" + path;
    }

    private static String token() {
        // An empty string when no token is stored, since that is the stored default.
        return PNNPreference.getInstance().getUserLogintoken();
    }

    /** Pairs of name and value; null values are left out (Volley refuses them). */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        // i + 1 < length stops at an odd count, so a trailing name without a value is dropped:
        // ("a", "1", "b") gives {a=1}, and ("phone", null) leaves phone out.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    private void get(String path, APICallFinishedListener listener) {
        send(new PNNStringRequest(Request.Method.GET, url(path), token(), answer(listener), failure(listener)));
    }

    private void post(String path, final Map<String, String> form, APICallFinishedListener listener) {
        send(new PNNStringRequest(Request.Method.POST, url(path), token(), answer(listener), failure(listener)) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The form is written over the base request's map, so on a key clash the form's
                // value wins.
                Map<String, String> params = super.getParams();
                params.putAll(form);
                return params;
            }
        });
    }

    private void send(Request<String> request) {
        // Volley runs the request on its own threads and posts the listener callbacks back to the
        // main thread.
        queue.add(request);
    }

    private static Response.Listener<String> answer(final APICallFinishedListener listener) {
        // A successful HTTP answer goes through deliver just as an error body does, so a 200 whose
        // JSON lacks the success key still ends in onError.
        return response -> deliver(response, listener);
    }

    private static Response.ErrorListener failure(final APICallFinishedListener listener) {
        return error -> {
            // An HTTP error with a body is parsed like a normal answer; a timeout or a connection
            // failure carries no networkResponse and goes straight to onFail.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                deliver(new String(error.networkResponse.data, Charset.forName("UTF-8")), listener);
            } else {
                listener.onFail();
            }
        };
    }

    private static void deliver(String body, APICallFinishedListener listener) {
        JSONObject result;
        try {
            // A body that is not a JSON object, such as an HTML error page or a JSON array, throws
            // here and becomes onFail.
            result = new JSONObject(body);
        } catch (JSONException e) {
            listener.onFail();
            return;
        }
        // isNull is true both for a missing key and for a JSON null, so a null value under
        // TAG_API_SUCCESS counts as an error, while any other value, even false, counts as
        // success.
        if (result.isNull(PnnApplication.TAG_API_SUCCESS)) {
            listener.onError(result);
        } else {
            listener.onSuccess(result);
        }
    }
}
