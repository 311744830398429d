/*
 * Volley string request that attaches login and client credentials to each call. The constructors
 * differ only in which listeners they pass up, and each keeps the optional login token. getHeaders
 * adds that token when it is non-empty, plus the client id and secret from string resources.
 * getParams hands back a mutable map.
 */
package com.nornevo.pnn.api;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.nornevo.pnn.R;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.util.PNNLogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PNNStringRequest extends StringRequest {

    private String loginToken = null;

    public PNNStringRequest(int method, String url, String loginToken) {
        super(method, url, null, null);
        this.loginToken = loginToken;
    }

    public PNNStringRequest(int method, String url, String loginToken , Response.Listener<String> listener) {
        super(method, url, listener, null);
        this.loginToken = loginToken;
    }

    public PNNStringRequest(int method, String url, String loginToken , Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.loginToken = loginToken;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        Map<String, String> params = super.getParams();

        // Volley's base implementations return null or Collections.emptyMap(), which is immutable.
        // Swapping in a HashMap lets entries be put without an UnsupportedOperationException.
        if( params == null || params.equals(Collections.emptyMap())) {
            params = new HashMap<String, String>();
        }

        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        // A null or empty token leaves the login header out, so such requests carry only the
        // client headers.
        if (!TextUtils.isEmpty(loginToken)) {
            headers.put("x-dalvovel-logintoken", loginToken);
        }
        headers.put("x-dalvovel-clientid", PnnApplication.getAppContext().getResources().getString(R.string.clientId));
        headers.put("x-dalvovel-clientsecret", PnnApplication.getAppContext().getResources().getString(R.string.clientSecret));
        PNNLogUtil.d("SECRET", PnnApplication.getAppContext().getResources().getString(R.string.clientId));

        return headers;

    }
}
