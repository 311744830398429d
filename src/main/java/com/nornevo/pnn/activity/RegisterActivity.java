/*
 * Collects account, password, nickname, phone and gender for a new user and submits them through
 * PNNApiClient. It makes a plain registration, or a doFBRegister call when an FBapi_UserItem has
 * arrived over EventBus. onCreate binds the views, registers for sticky events so onEvent can
 * store that item, and then prefills the form from it. register validates the fields, shows every
 * error, and calls the API only when the checks pass. mDoRegisterListener saves the returned user
 * and login token in PNNPreference and opens HomeActivity on success, or clears the login flag on
 * error or failure.
 */
package com.nornevo.pnn.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nornevo.pnn.R;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.api.PNNApiClient.APICallFinishedListener;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.FBapi_UserItem;
import com.nornevo.pnn.model.Users;
import com.nornevo.pnn.util.PNNLogUtil;
import com.nornevo.pnn.util.Utility;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import static com.nornevo.pnn.PnnApplication.NotoText_Regular;
import static com.nornevo.pnn.PnnApplication.TAG_API_ERROR;
import static com.nornevo.pnn.PnnApplication.TAG_API_SUCCESS;

public class RegisterActivity extends AppCompatActivity {


    @Bind(R.id.edit_licence_account)
    EditText editAccount;
    @Bind(R.id.edit_password)
    EditText editPassword;
    @Bind(R.id.edit_nickName)
    EditText editNickName;
	@Bind(R.id.edittext_phone)
    EditText edittext_phone;
    @Bind(R.id.radiogroup_gender)
    RadioGroup mRadiogroup_gender;
    @Bind(R.id.button_register)
    Button mButton_register;
    @Bind(R.id.textview_gender)
    TextView mTextview_gender;
    @Bind(R.id.top_logo)
    TextView mTop_logo;
    @Bind(R.id.textview_agree)
    TextView mTextview_agree;
    @Bind(R.id.textview_agreement)
    TextView mTextview_agreement;
    @Bind(R.id.radiobutton_female)
    RadioButton mRadiobutton_female;
    @Bind(R.id.radiobutton_male)
    RadioButton mRadiobutton_male;
    @Bind(R.id.radiobutton_other)
    RadioButton mRadiobutton_other;
   private Tracker mTracker;
    /**
     * Stays null unless a sticky FBapi_UserItem was posted; whether it is null decides which
     * register path runs and whether the password field is shown.
     */
    FBapi_UserItem mFBapi_UserItem = null;
    
	/**
	 * EventBus calls this during registerSticky in onCreate for an item already posted. Removing
	 * the sticky event keeps a later instance of this screen from receiving the same item again.
	 */
	public void onEvent(FBapi_UserItem mFBapi_UserItem) {
        EventBus.getDefault().removeStickyEvent(mFBapi_UserItem);
        this.mFBapi_UserItem = mFBapi_UserItem;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop so Google Analytics sees when this screen becomes visible and when it
        // stops being visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Opens DetailActivity on the agreement URL, passing it under post_link with post_TYPE set to
     * NOT_POST and the register tab title as the category.
     */
    @OnClick(R.id.textview_agreement)
    public void doAgreement() {

        Intent intent = new Intent();
        intent.setClass(this , DetailActivity.class);
        intent.putExtra("post_link", getResources().getString(R.string.url_agreement));
        intent.putExtra("post_TYPE", "NOT_POST");
        intent.putExtra(PnnApplication.POST_TAG_CATEGORY , getResources().getString(R.string.tab_logo_tab_register));
        startActivity(intent);
    }
    
    /**
     * Works like doAgreement, but opens url_uccu_info.
     */
    @OnClick(R.id.reg_account_agreement)
    public void doUCCUAgreement() {

        Intent intent = new Intent();
        intent.setClass(this , DetailActivity.class);
        intent.putExtra("post_link", getResources().getString(R.string.url_uccu_info));
        intent.putExtra("post_TYPE", "NOT_POST");
        intent.putExtra(PnnApplication.POST_TAG_CATEGORY , getResources().getString(R.string.tab_logo_tab_register));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; setTextFont and the prefill below both use the bound fields.
        ButterKnife.bind(this);

        PnnApplication application = (PnnApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // A sticky FBapi_UserItem is handed to onEvent during this call, so mFBapi_UserItem is
        // already set when the check below runs.
        EventBus.getDefault().registerSticky(this);
        setTextFont();
        /* facebook api sticky event handler */
        if (mFBapi_UserItem != null) {
   
            // The FBapi_UserItem path sends no password, so the field is hidden; register likewise
            // skips the password check on this path.
            editPassword.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mFBapi_UserItem.getEmail()))
                editAccount.setText(mFBapi_UserItem.getEmail());

            if (!TextUtils.isEmpty(mFBapi_UserItem.getName()))
                editNickName.setText(mFBapi_UserItem.getName());

            // Gender is lowercased before comparing, so "Male" and "MALE" both check the male
            // button. Any other value leaves the radio buttons as the layout set them.
            if (!TextUtils.isEmpty(mFBapi_UserItem.getGender())) {
                if (TextUtils.equals(mFBapi_UserItem.getGender().toLowerCase(), "male")) {
                    mRadiobutton_male.setChecked(true);
                    mRadiobutton_female.setChecked(false);
                } else if (TextUtils.equals(mFBapi_UserItem.getGender().toLowerCase(), "female")) {
                    mRadiobutton_male.setChecked(false);
                    mRadiobutton_female.setChecked(true);
                }
            }
        }

    }

    /**
     * Gives each bound text-bearing view the shared NotoText_Regular typeface and turns off its
     * extra font padding.
     */
    private void setTextFont() {

        mTop_logo.setTypeface(NotoText_Regular);
        mTop_logo.setIncludeFontPadding(false);

        mTextview_gender.setTypeface(NotoText_Regular);
        mTextview_gender.setIncludeFontPadding(false);

        mTextview_agree.setTypeface(NotoText_Regular);
        mTextview_agree.setIncludeFontPadding(false);

        mTextview_agreement.setTypeface(NotoText_Regular);
        mTextview_agreement.setIncludeFontPadding(false);

        editPassword.setTypeface(NotoText_Regular);
        editPassword.setIncludeFontPadding(false);

        editAccount.setTypeface(NotoText_Regular);
        editAccount.setIncludeFontPadding(false);

        editNickName.setTypeface(NotoText_Regular);
        editNickName.setIncludeFontPadding(false);

        edittext_phone.setTypeface(NotoText_Regular);
        edittext_phone.setIncludeFontPadding(false);

        mRadiobutton_male.setTypeface(NotoText_Regular);
        mRadiobutton_male.setIncludeFontPadding(false);

        mRadiobutton_female.setTypeface(NotoText_Regular);
        mRadiobutton_female.setIncludeFontPadding(false);

        mButton_register.setTypeface(NotoText_Regular);
        mButton_register.setIncludeFontPadding(false);

        mRadiobutton_other.setTypeface(NotoText_Regular);
        mRadiobutton_other.setIncludeFontPadding(false);

    }

    @Override
    public void onDestroy() {

        // Unregistering before super.onDestroy means EventBus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.button_register)
    public void register() {


        // The password rule is a minimum of 6 characters: "abc12" fails and "abc123" passes.
        String emailValue = editAccount.getEditableText().toString();
        boolean isEmqilValid = isEmailValid(emailValue);

        String nickNameValue = editPassword.getEditableText().toString();
        boolean isPasswordValid = checkLength(nickNameValue, 6);

        // Each failed check shows its own error rather than stopping at the first, so the user
        // sees every problem after one tap.
        if (!isEmqilValid) {
            editAccount.setError(getString(R.string.email_error_message));
        }

        if (!isPasswordValid) {
            editPassword.setError(getString(R.string.password_error_message));
        }

        if (!checkRadio())
            Utility.makeToast(this, getResources().getString(R.string.error_check_gender));

        String email = editAccount.getText().toString();
        String username = editAccount.getText().toString();
        String password = editPassword.getText().toString();
        String nickName = editNickName.getText().toString();
        String phoneNumber = edittext_phone.getText().toString();

        String gender = "";
        // Maps the checked button id to the API gender string. radiobutton_other falls through to
        // default, so both "other" and no selection give UNDEFINED; no selection never reaches the
        // API because checkRadio blocks it.
        switch (mRadiogroup_gender.getCheckedRadioButtonId()) {

            case R.id.radiobutton_male:

                gender = "MALE";
                break;

            case R.id.radiobutton_female:

                gender = "FEMALE";
                break;

            case R.id.radiobutton_other:

            default:
                gender = "UNDEFINED";
                break;
        }

        // Plain registration needs a valid email, a password of at least 6 characters and a chosen
        // gender. The other branch drops the password check because that field is hidden.
        if (mFBapi_UserItem == null) {

            if (isEmqilValid && isPasswordValid && checkRadio()) {
                PNNApiClient.getSharedInstance().doRegister(
                        username,
                        password,
                        phoneNumber,//phone
                        nickName,
                        gender,
                        mDoRegisterListener);
            }
        } else {
            if (isEmqilValid && checkRadio()) {

                // birthday is passed as null, and the access token and its expiry come from
                // PNNPreference rather than from mFBapi_UserItem.
                PNNApiClient.getSharedInstance().doFBRegister(
                        mFBapi_UserItem.getId(),//fbId
                        email,//Email
                        phoneNumber,//Phone
                        nickName,//nickName
                        gender,//gender
                        null,//birthday
                        mFBapi_UserItem.getLocale(),//Locale
                        mFBapi_UserItem.getTimezone(),//Timezone
                        PNNPreference.getInstance().getFbLoginToken(),//accessToken
                        PNNPreference.getInstance().getFbLoginTokenExpired(),//expired
                        mDoRegisterListener);

            }
        }
    }

    /**
     * An empty string does not match Patterns.EMAIL_ADDRESS, so an empty account field fails
     * validation.
     */
    protected boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when s has at least len characters; with len 6, a 6-character string passes and a
     * 5-character one fails.
     */
    protected boolean checkLength(CharSequence s, int len) {
        if (s.length() >= len)
            return true;
        else
            return false;
    }

    /**
     * getCheckedRadioButtonId returns -1 when no button in the group is checked.
     */
    protected boolean checkRadio() {
        if (mRadiogroup_gender.getCheckedRadioButtonId() != -1)
            return true;
        else
            return false;
    }


    /**
     * Both register paths share this listener, so the same success and failure handling runs
     * whichever API call was made.
     */
    APICallFinishedListener mDoRegisterListener = new APICallFinishedListener() {

        @Override
        public void onSuccess(JSONObject response) {

            try {

                // The user object is read as a JSON string under TAG_API_SUCCESS, stored as is,
                // and also parsed with Gson to get the login token. If the key is missing, the
                // JSONException skips every login step below.
                String userJsonInfo = response.getString(TAG_API_SUCCESS);
                PNNLogUtil.d("TAG_API_SUCCESS", userJsonInfo);
                PNNPreference.getInstance().setUserJsonInfo(userJsonInfo);

                Gson gson = new Gson();
                Users userInfo = gson.fromJson(userJsonInfo, Users.class);
                PNNPreference.getInstance().setUserLogintoken(userInfo.getLoginToken());
                PNNPreference.getInstance().setLogin(true);

                // Device sync runs only after the user JSON, token and login flag have been saved.
                Utility.doDeviceSync();

                // This screen finishes before HomeActivity starts, so Back from home does not
                // return to the registration form.
                RegisterActivity.this.finish();
                Intent intent = new Intent();

                intent.putExtra("more_text_position", 0);
                intent.addFlags(872448000);
                intent.setClass(RegisterActivity.this, HomeActivity.class);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JSONObject response) {

            try {

                // Only error code 1001 gets a specific toast saying the user already exists; other
                // codes show nothing. If the error object or code is missing, the toast is
                // skipped, but setLogin(false) below still runs because it sits outside the try.
                JSONObject errorJsonInfo = response.getJSONObject(TAG_API_ERROR);

                if (errorJsonInfo.getString("code").equals("1001"))
                    Utility.makeToast(RegisterActivity.this, getString(R.string.register_failure_user_is_already_exist));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            PNNPreference.getInstance().setLogin(false);
        }

        @Override
        public void onFail() {

            // This runs when the call produced no response; the form stays filled, so the user can
            // tap register again.
            Utility.makeToast(RegisterActivity.this, getString(R.string.register_failure_try_again));
            PNNPreference.getInstance().setLogin(false);
        }

    };

}
