/*
 * Shows a login form with email/password login and Facebook login, plus links to registration, a
 * forgot-password page and an agreement page. Email login validates both fields, then hands the
 * credentials to the shared API client. Facebook login gets a token through the Facebook SDK,
 * fetches the profile through the Graph API, then asks the API client to log in with that id and
 * token. On success, both paths store the returned user JSON and login token in PNNPreference,
 * mark the user logged in, sync the device and close the activity.
 */
package com.nornevo.pnn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nornevo.pnn.R;
import com.nornevo.pnn.activity.DetailActivity;
import com.nornevo.pnn.activity.RegisterActivity;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.FBapi_UserItem;
import com.nornevo.pnn.model.Users;
import com.nornevo.pnn.util.PNNLogUtil;
import com.nornevo.pnn.util.Utility;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class Tab_LoginFragment  extends Fragment {

    Context mContext;

    @Bind(R.id.top_cancel) ImageButton mCancelButton;

    @Bind(R.id.edittext_email) EditText mEdittext_email;

    @Bind(R.id.edittext_password) EditText mEdittext_password;

    @Bind(R.id.top_logo) TextView mTop_logo;

    @Bind(R.id.button_forgotpw) TextView button_forgotpw;

    @Bind(R.id.FB_login) TextView mFB_login;

    @Bind(R.id.button_goregister) Button mBtn_goregister;

    /**
     * Opens DetailActivity with the link from R.string.url_uccu_info, typed "NOT_POST", with the
     * register tab title as category. It uses mContext, which is set in onCreateView.
     */
    @OnClick(R.id.reg_account_agreement)
    public void doUCCUAgreement(){
        Intent intent = new Intent();
        intent.setClass(mContext, DetailActivity.class);
        intent.putExtra("post_link"     , getResources().getString(R.string.url_uccu_info));
        intent.putExtra("post_TYPE"     , "NOT_POST");
        intent.putExtra(PnnApplication.POST_TAG_CATEGORY, getResources().getString(R.string.tab_logo_tab_register) );
        startActivity( intent);
    }

    @OnClick( R.id.button_login )
    public void doLogin() {
        String emailValue = mEdittext_email.getEditableText().toString();
        boolean emailValidate = isEmailValid(emailValue);

        String passwordValue = mEdittext_password.getEditableText().toString();
        boolean passwordValidate = checkLength(passwordValue, 6);

        if (!emailValidate) mEdittext_email.setError(getString(R.string.email_error_message));
        if (!passwordValidate) mEdittext_password.setError( getString(R.string.password_error_message) );
        if ( emailValidate && passwordValidate ) {
            String username = mEdittext_email.getText().toString();
            String password = mEdittext_password.getText().toString();
            PNNApiClient.getSharedInstance().doLogin( username, password, mDoLoginListener );
        }
    }

    @OnClick( R.id.button_fblogin )
    public void doFBLogin() {

        // The callback is registered before logInWithReadPermissions starts the flow. The SDK
        // reports the result through mCallbackManager once onActivityResult forwards it.
        LoginManager.getInstance().registerCallback( mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String fbAccessToken = loginResult.getAccessToken().getToken();
                PNNPreference.getInstance().setFbLoginToken( fbAccessToken );
                // The expiry is stored as milliseconds from Date.getTime, and it is read back
                // together with the token for the server call below.
                PNNPreference.getInstance().setFbLoginTokenExpired( loginResult.getAccessToken().getExpires().getTime() );

                Profile profile = Profile.getCurrentProfile();

                // With no current Profile, no Graph request is made, and the login stops after the
                // token is saved.
                if( profile != null ) {
                    GraphRequest request = GraphRequest.newMeRequest( loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                        PNNLogUtil.d("fbGetUserInfo: response=" + object.toString() );
                                        Gson gson = new Gson();
                                        // The parsed user is kept in a field because
                                        // mDoFbUserExistListener.onError posts this same object
                                        // before opening registration.
                                        mFBapi_UserItem = gson.fromJson( object.toString(), FBapi_UserItem.class );
                                        PNNApiClient.getSharedInstance().doFBLogin( mFBapi_UserItem.getId(), mFBapi_UserItem.getEmail(),
                                                PNNPreference.getInstance().getFbLoginToken(),
                                                PNNPreference.getInstance().getFbLoginTokenExpired(), mDoFbUserExistListener );
                            }
                        });
                    Bundle parameters = new Bundle();
                        // Requests these profile fields, though only id and email are then sent to
                        // the server.
                        parameters.putString("fields", "id,name,email,location,gender,birthday");
                        request.setParameters( parameters );
                        request.executeAsync();
                }
            }

            // Cancel leaves the form as it was; only an SDK error shows a toast.
            @Override
            public void onCancel() { }

            @Override
            public void onError(FacebookException error) {
                Utility.makeToast( mContext, getResources().getString(R.string.login_error ) );
            }
        } );
        // Passing the fragment makes the login result come back to this fragment's
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile") );
    }

    @OnClick( R.id.button_goregister )
    public void doGoRegister() {
        Intent intent = new Intent();
            intent.setClass( getActivity().getApplicationContext() , RegisterActivity.class);
            startActivity(intent);
    }

    @OnClick(R.id.top_cancel)
    public void doFinishSetActivity(){
        getActivity().finish();
        getActivity().overridePendingTransition( R.anim.fade_in, R.anim.fade_out );
    }

    @OnClick( R.id.button_forgotpw )
    public void forgotPW() {
        // Same DetailActivity launch as the agreement link, but with the forgot-password URL and
        // the login button's text as category.
        Intent intent = new Intent();
            intent.setClass( getActivity().getApplicationContext(), DetailActivity.class);
            intent.putExtra("post_link"     , getResources().getString(R.string.url_forgot_pw));
            intent.putExtra("post_TYPE"     , "NOT_POST");
            intent.putExtra(PnnApplication.POST_TAG_CATEGORY, getResources().getString(R.string.button_login) );
            startActivity( intent );
    }

    private Tracker mTracker;
    /**
     * Created in onCreate and fed by onActivityResult; the Facebook callback registered in
     * doFBLogin only fires through it.
     */
    CallbackManager mCallbackManager;
    FBapi_UserItem                              mFBapi_UserItem = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the Facebook SDK can deliver the login started in
        // doFBLogin.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance( getActivity() ).reportActivityStop( getActivity() );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before doFBLogin registers on it or onActivityResult forwards
        // to it.
        mCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        View rootView = inflater.inflate( R.layout.fragment_tab_login, container, false);
        // Binding fills the @Bind fields through Tab_LoginFragment$$ViewBinder. setTextFont and
        // the cancel icon below need those fields set.
        ButterKnife.bind( this , rootView );

        PnnApplication application = (PnnApplication)getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        setTextFont();

        // Holds the application context used by the agreement launch and the toasts in the
        // listeners. It stays null until this line runs.
        mContext = getActivity().getApplicationContext();
        mCancelButton.setImageDrawable( Utility.drawColor(  mContext, R.drawable.icon_setting_navi_close_36dp ) );

        return rootView;
    }

    /**
     * Applies the shared NotoText_Regular typeface and drops extra font padding on each bound text
     * view.
     */
    private void setTextFont() {
        mTop_logo.setTypeface( PnnApplication.NotoText_Regular );
        mTop_logo.setIncludeFontPadding( false );

        button_forgotpw.setTypeface( PnnApplication.NotoText_Regular );
        button_forgotpw.setIncludeFontPadding( false );

        mFB_login.setTypeface( PnnApplication.NotoText_Regular );
        mFB_login.setIncludeFontPadding( false );

        mBtn_goregister.setTypeface( PnnApplication.NotoText_Regular );
        mBtn_goregister.setIncludeFontPadding( false );

        mEdittext_email.setTypeface( PnnApplication.NotoText_Regular );
        mEdittext_email.setIncludeFontPadding( false );

        mEdittext_password.setTypeface( PnnApplication.NotoText_Regular );
        mEdittext_password.setIncludeFontPadding( false );
    }

    /**
     * Handles the server's answer to doFBLogin. Success stores the user the same way as email
     * login, onError falls back to registration with the Facebook data, and onFail shows a generic
     * error.
     */
    PNNApiClient.APICallFinishedListener mDoFbUserExistListener = new PNNApiClient.APICallFinishedListener(){

        @Override
        public void onSuccess(JSONObject result){
            try {
                // If the TAG_API_SUCCESS entry is missing, getString throws before anything is
                // stored; the trace is printed and the screen stays open.
                String jsonString = result.getString(PnnApplication.TAG_API_SUCCESS);
                PNNPreference.getInstance().setUserJsonInfo( jsonString );

                Gson gson = new Gson();
                Users mUser = gson.fromJson( jsonString , Users.class );
                PNNPreference.getInstance().setUserLogintoken( mUser.getLoginToken() );

                PNNPreference.getInstance().setLogin( true );
                Utility.makeToast( mContext , getResources().getString(R.string.login_ok) );
                Utility.doDeviceSync();

                getActivity().finish();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // postSticky keeps mFBapi_UserItem on the bus so a subscriber that registers later still
        // receives it. It is posted before doGoRegister so it is already there when registration
        // starts.
        @Override
        public void onError(JSONObject result){
          // go register with the same facebook info
             //1. config temp data
             EventBus.getDefault().postSticky( mFBapi_UserItem );
             //2 do go register
             doGoRegister();
        }

        @Override
        public void onFail() {
            Utility.makeToast( mContext , getResources().getString(R.string.login_error) );
        }
    };

    /**
     * Handles the answer to the email/password login started in doLogin; its success path matches
     * mDoFbUserExistListener.onSuccess.
     */
    PNNApiClient.APICallFinishedListener mDoLoginListener = new PNNApiClient.APICallFinishedListener(){

        @Override
        public void onSuccess( JSONObject result )
        {
            try {
                String jsonString = result.getString(PnnApplication.TAG_API_SUCCESS);
                PNNPreference.getInstance().setUserJsonInfo( jsonString );

                Gson gson = new Gson();
                Users mUser = gson.fromJson( jsonString , Users.class );
                PNNPreference.getInstance().setUserLogintoken( mUser.getLoginToken() );

                PNNPreference.getInstance().setLogin( true );
                Utility.makeToast( mContext , getResources().getString(R.string.login_ok) );
                Utility.doDeviceSync();

                getActivity().finish();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JSONObject result){
            // The login flag is cleared first, so even an unparseable error body leaves the user
            // logged out.
            PNNPreference.getInstance().setLogin( false );
            try {
                JSONObject error = result.getJSONObject( PnnApplication.TAG_API_ERROR );
                // Both code and key must match. {"code":"401","key":"password"} gives the password
                // toast, {"code":"404","key":"username"} gives the username toast, and a 401 with
                // any other key falls through to the generic error.
                if(  error.getString("code").equals("401") && error.getString("key").equals("password")){
                    Utility.makeToast( getActivity().getApplicationContext(), getString(R.string.login_password_error) );
                } else if ( error.getString("code").equals("404") && error.getString("key").equals("username")){
                    Utility.makeToast( getActivity().getApplicationContext(), getString(R.string.login_username_error) );
                } else {
                    Utility.makeToast(getActivity().getApplicationContext(), getString(R.string.login_error));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail() {
            Utility.makeToast( getActivity().getApplicationContext() , getString(R.string.login_error) );
            PNNPreference.getInstance().setLogin( false );
        }
    };

    protected boolean isEmailValid(CharSequence email) {

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    protected boolean checkLength( CharSequence charSequence , int length ) {

        // The bound is inclusive: with length 6, "abcdef" passes and "abcde" fails, and an empty
        // field (length 0) fails.
        return charSequence.length() >= length ;
    }
}
