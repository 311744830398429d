/*
 * Lets the user change their password. onCreate inflates the layout, binds the views with
 * ButterKnife, then colours and sets fonts on them. Tapping save runs validateInput, and only when
 * it passes shows the progress bar and sends the current and new password through
 * PNNApiClient.changePW. mChangePWListener reports the outcome with a toast and hides the bar
 * again, closing the screen only on success. onStart and onStop report the activity to Google
 * Analytics.
 */
package com.nornevo.pnn.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nornevo.pnn.R;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.api.PNNApiClient.APICallFinishedListener;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.util.Utility;

import org.json.JSONObject;

public class ChangePWActivity extends AppCompatActivity {

    @OnClick(R.id.top_cancel)
    public void closeActivity() {
        finish();

    }

    @Bind(R.id.top_cancel)
    ImageButton mCancelButton;

    @OnClick(R.id.top_save)
    public void savePW() {
        // When validateInput fails, it has already put an error on the offending field, and
        // nothing is sent.
        if (validateInput()) {
            mCircleProgressBar.setVisibility(View.VISIBLE);
            // Only the current and new passwords go to the server; the repeated entry is used only
            // to check that the two new entries match.
            PNNApiClient.getSharedInstance().changePW(mEdittext_current_pw.getText().toString(), mEdittext_new_pw.getText().toString(), mChangePWListener);
        }
    }

    @Bind(R.id.top_save)
    TextView mTop_save;
    @Bind(R.id.top_logo)
    TextView mTop_logo;
    @Bind(R.id.edit_title)
    TextView mEedit_title;
    @Bind(R.id.edittext_current_pw)
    EditText mEdittext_current_pw;
    @Bind(R.id.edittext_new_pw)
    EditText mEdittext_new_pw;
    @Bind(R.id.edittext_re_new_pw)
    EditText mEdittext_re_new_pw;
    @Bind(R.id.progressBar)
    CircleProgressBar mCircleProgressBar;



    /**
     * onSuccess closes the screen. onError (the server answered with an error) and onFail (no
     * usable answer) both show the same failure toast and hide the bar, leaving the form open to
     * try again.
     */
    APICallFinishedListener mChangePWListener = new APICallFinishedListener() {

        @Override
        public void onSuccess(JSONObject result) {
            Utility.makeToast(ChangePWActivity.this, R.string.changepw_pw_success);
            mCircleProgressBar.setVisibility(View.GONE);
            finish();
        }

        @Override
        public void onError(JSONObject result) {
            Utility.makeToast(ChangePWActivity.this, R.string.changepw_pw_failed);
            mCircleProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onFail() {
            Utility.makeToast(ChangePWActivity.this, R.string.changepw_pw_failed);
            mCircleProgressBar.setVisibility(View.GONE);
        }
    };
    private Tracker mTracker;

    @Override
    public void onStart() {
        super.onStart();
        //初始化GA
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }
    @Override
    public void onStop() {
        super.onStop();

        //GA
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);

        //取得Application參考
        PnnApplication application = (PnnApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Must come after setContentView, because the views are looked up in the inflated layout.
        // Must also come before setUIColor and setTextFont, which use the bound fields.
        ButterKnife.bind(this);

        setUIColor();
        setTextFont();

    }

    private void setTextFont() {
        mTop_logo.setTypeface(PnnApplication.NotoText_Regular);
        mTop_logo.setIncludeFontPadding(false);
        mTop_save.setTypeface(PnnApplication.NotoText_Regular);
        mTop_save.setIncludeFontPadding(false);
        mEedit_title.setTypeface(PnnApplication.NotoText_Regular);
        mEedit_title.setIncludeFontPadding(false);
        mEdittext_current_pw.setTypeface(PnnApplication.NotoText_Regular);
        mEdittext_current_pw.setIncludeFontPadding(false);
        mEdittext_new_pw.setTypeface(PnnApplication.NotoText_Regular);
        mEdittext_new_pw.setIncludeFontPadding(false);
        mEdittext_re_new_pw.setTypeface(PnnApplication.NotoText_Regular);
        mEdittext_re_new_pw.setIncludeFontPadding(false);
    }

    /**
     * Takes the theme colour from PNNPreference for the save text and the progress bar, and tints
     * the close icon. It hides the bar until a request is sent.
     */
    private void setUIColor() {
        mTop_save.setTextColor(PNNPreference.getInstance().getAppColor());
        mCancelButton.setImageDrawable(Utility.drawColor(this, R.drawable.icon_setting_navi_close_36dp));
        mCircleProgressBar.setColorSchemeColors(PNNPreference.getInstance().getAppColor());
        mCircleProgressBar.setVisibility(View.GONE);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time. Example: current "abcdef", new "abc", repeat "" reports the empty repeat field,
     * because that check comes before the length check on the new password. Current and new need
     * at least 6 characters. The repeat field needs no length check of its own, since it must
     * equal the new password.
     */
    private boolean validateInput() {
        String strCurrentPW = mEdittext_current_pw.getText().toString();
        String strNewPW = mEdittext_new_pw.getText().toString();
        String strReNewPW = mEdittext_re_new_pw.getText().toString();

        if (TextUtils.isEmpty(strCurrentPW)) {
            mEdittext_current_pw.setError(getString(R.string.changepw_now_pw));
        } else if (strCurrentPW.length() < 6) {
            mEdittext_current_pw.setError(getString(R.string.changepw_pw_too_short));
        } else if (TextUtils.isEmpty(strNewPW)) {
            mEdittext_new_pw.setError(getString(R.string.changepw_new_pw));
        } else if (TextUtils.isEmpty(strReNewPW)) {
            mEdittext_re_new_pw.setError(getString(R.string.changepw_new_repw));
        } else if (strNewPW.length() < 6) {
            mEdittext_new_pw.setError(getString(R.string.changepw_pw_too_short));
        } else if ((!TextUtils.equals(strNewPW, strReNewPW))) {
            mEdittext_re_new_pw.setError(getString(R.string.changepw_pw_not_match));
        } else {
            // Reached only when all six checks pass.
            return true;
        }

        return false;
    }
}
