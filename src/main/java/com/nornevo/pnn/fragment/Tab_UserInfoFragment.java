/*
 * Runs the user-settings screen. onCreateView inflates and binds the layout, reads the stored user
 * JSON to fill the nickname, email and round avatar, and colours the views with the app colour. A
 * new avatar comes from the camera or the gallery, is cropped to a square of at most 300 pixels
 * into one temp file in the external cache, then shown and flagged as changed. Saving validates
 * the nickname, then either calls editProfile directly or first runs the media-upload and avatar
 * calls through chained listeners, keeping a spinner visible until the chain ends.
 */
package com.nornevo.pnn.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nornevo.pnn.R;
import com.nornevo.pnn.activity.ChangePWActivity;
import com.nornevo.pnn.activity.FavListActivity;
import com.nornevo.pnn.api.PNNApiClient;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.Users;
import com.nornevo.pnn.util.Utility;
import com.nornevo.pnn.view.CircleTransform;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Tab_UserInfoFragment extends Fragment {

    @Bind(R.id.top_cancel) ImageButton mCancelButton;
    @Bind(R.id.top_logo) TextView mTop_logo;
    @Bind(R.id.top_save) TextView mTop_save;
    @Bind(R.id.nickname_title) TextView mNickname_title;
    @Bind(R.id.email_title) TextView mEmail_title;
    @Bind(R.id.show_email) TextView mShow_email;
    @Bind(R.id.set_photo) TextView mSet_photo;
    @Bind(R.id.set_fav_title) TextView mSet_fav_title;
    @Bind(R.id.set_password_title) TextView mSet_password_title;
    @Bind(R.id.logout) TextView mLogout;
    @Bind(R.id.user_photo) ImageView mUser_photo;
    @Bind(R.id.set_nickname) EditText mSet_nickname;
    @Bind(R.id.edit_line) View mEdit_line;
    @Bind(R.id.btn_set_fav) ImageButton mBtn_set_fav;
    @Bind(R.id.btn_set_password) ImageButton mBtn_set_password;
    @Bind(R.id.progressBar) CircleProgressBar mCircleProgressBar;

    /**
     * Application context set in onCreateView and used for toasts, the crop intent and package
     * lookups, so those paths rely on the view having been created first.
     */
    private Context mContext;

    /**
     * tempAvatarUri and tempAvatarFile point at the same cache file: the camera writes its capture
     * there, the crop writes its result there, and mediaUpload sends that file.
     */
    Uri tempAvatarUri = null;
    File tempAvatarFile = null;
    /**
     * Decoded crop result; getAvatarBase64String checks it together with isPhotoChanged to decide
     * whether a new avatar exists.
     */
    Bitmap tempAvatarBitmap = null;
    ContentResolver cr =null;
    /**
     * Request code for the capture intent; the gallery and crop steps use Crop.REQUEST_PICK and
     * Crop.REQUEST_CROP instead.
     */
    static final int FROM_CAMERA = 1001;
    static final int FROM_GALLERY = 1002;
    static final int FROM_CROPPING = 1003;
    /**
     * Set to true only after a crop result decodes without an exception, and nothing in this class
     * sets it back to false, so every later save in the same fragment goes down the upload path
     * again.
     */
    boolean isPhotoChanged = false;
    private Tracker mTracker;

    static final String TEMP_AVATAR_FILENAME = "avatarTemp.jpg";

    @OnClick(R.id.logout)
    public void logout() {
        // Clears the login flag, stored user JSON, login token and Facebook token, with the token
        // expiry set to 0, before closing the host activity with a fade.
        PNNPreference.getInstance().setLogin(false);
        PNNPreference.getInstance().setUserJsonInfo("");
        PNNPreference.getInstance().setUserLogintoken("");
        PNNPreference.getInstance().setFbLoginToken("");
        PNNPreference.getInstance().setFbLoginTokenExpired(0L);

        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.top_save)
    public void applySettings() {
        // The spinner is shown first so that every exit below has something to hide; the
        // invalid-input branch hides it again at once.
        mCircleProgressBar.setVisibility(View.VISIBLE);

        if(!validateInput()) {
            mCircleProgressBar.setVisibility(View.GONE);
            return;
        }

        // The Base64 string itself is never sent. Being non-null only tells that a new avatar
        // exists and so picks the branch, while mediaUpload sends tempAvatarFile.
        String avatarBase64String = getAvatarBase64String();
        String strNickname = mSet_nickname.getText().toString();

        // A changed photo is uploaded first; the profile is saved once the avatar is set.
        if(avatarBase64String == null) {
            PNNApiClient.getSharedInstance().editProfile(strNickname, "", mDoEditProfileListener);
        } else {
            // Upload chain: mediaUpload, then uploadAvatar with the returned file link, then
            // editProfile. If an upload step errors or fails, the chain stops and the spinner
            // is hidden.
            PNNApiClient.getSharedInstance().mediaUpload(tempAvatarFile, mDoMediaUploadListener);
        }
    }

    /**
     * The only rule is a non-empty nickname. An empty field shows a toast and returns false, while
     * a nickname of only spaces passes because TextUtils.isEmpty checks just the length.
     */
    private boolean validateInput() {
        boolean result = true;
        String strNickname = mSet_nickname.getText().toString();

        if(TextUtils.isEmpty(strNickname)) {
            Utility.makeToast(mContext, R.string.error_nick_empty);
            return false;
        }
        return result;
    }

    @OnClick({R.id.user_photo, R.id.set_photo})
    public void changePhoto() {
        // A fresh dialog is built on every tap from the photo-choose layout; both of its option
        // rows dismiss it before launching anything.
        final Dialog optionDialog = new Dialog(getActivity(), R.style.PhotoChooseDialog);
        optionDialog.setContentView(R.layout.dialog_photo_choose);

        LinearLayout LinearLayout_from_camera = (LinearLayout)optionDialog.findViewById(R.id.LinearLayout_from_camera);
        LinearLayout LinearLayout_from_gallery = (LinearLayout)optionDialog.findViewById(R.id.LinearLayout_from_gallery);
        TextView from_camera = (TextView)optionDialog.findViewById(R.id.textview_from_camera);
        TextView from_gallery = (TextView)optionDialog.findViewById(R.id.textview_from_gallery);
        TextView set_photo_title = (TextView)optionDialog.findViewById(R.id.textview_set_photo);
        // Only the gallery label and the title get the Noto typeface, while both option labels
        // take the app colour.
        from_gallery.setTypeface(PnnApplication.NotoText_Regular);
        from_gallery.setIncludeFontPadding(false);
        set_photo_title.setTypeface(PnnApplication.NotoText_Regular);
        set_photo_title.setIncludeFontPadding(false);
        from_camera.setTextColor(PNNPreference.getInstance().getAppColor());
        from_gallery.setTextColor(PNNPreference.getInstance().getAppColor());

        LinearLayout_from_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionDialog.dismiss();

                // Runtime permission checks begin at API 23 (M). Below that, the capture intent is
                // sent directly; otherwise the dispatcher checks or requests CAMERA and ends in
                // showCamera or showDeniedForCamera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Tab_UserInfoFragmentPermissionsDispatcher.showCameraWithCheck(Tab_UserInfoFragment.this);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // resolveActivity returns null when no installed app handles image capture, in
                    // which case nothing is launched and no message is shown.
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        // EXTRA_OUTPUT makes the camera write the full image into the temp file,
                        // which is why onActivityResult crops tempAvatarUri instead of reading the
                        // result intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempAvatarUri);
                        startActivityForResult(intent, FROM_CAMERA);
                    }
                }

            }
        });

        LinearLayout_from_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back under Crop.REQUEST_PICK, so onActivityResult passes
                // its uri to crop.
                optionDialog.dismiss();
                // Crop.pickImage(Context, Fragment) takes a support or platform Fragment: its intent, sent by this one
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Crop.REQUEST_PICK);
            }
        });

        optionDialog.show();
    }

    /**
     * Reached from the dispatcher once CAMERA is held or granted; it launches the capture the same
     * way as the pre-M branch in changePhoto.
     */
    void showCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempAvatarUri);
            startActivityForResult(intent, FROM_CAMERA);
        }
    }

    /**
     * Called by the dispatcher when the camera permission is refused; it only shows a toast, since
     * the chooser dialog is already dismissed.
     */
    void showDeniedForCamera() {
        Utility.makeToast(mContext, R.string.error_camera_permission_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which acts only on its own camera request code.
        Tab_UserInfoFragmentPermissionsDispatcher.onRequestPermissionsResult(Tab_UserInfoFragment.this, requestCode, grantResults);
    }

    @OnClick(R.id.top_cancel)
    public void doFinishSetActivity() {
        // Closes the host activity without saving, so an edited nickname or a newly cropped avatar
        // is dropped.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.set_fav)
    public void openFavList() {
        // Opens the favourites list over this screen; the host activity stays open underneath.
        Intent intent = new Intent(getActivity().getApplicationContext(), FavListActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.set_password)
    public void changePW() {
        Intent intent = new Intent(getActivity().getApplicationContext(), ChangePWActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Analytics screen tracking follows the host activity's visible lifetime, started in
        // onStart and stopped in onStop.
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set before anything else here because setUIColor and the later handlers read
        // it.
        mContext = getActivity().getApplicationContext();
        View rootView = inflater.inflate(R.layout.fragment_tab_userinfo, container, false);
        // Fields annotated with Bind stay null until this call, so setTextFont, setUIColor and the
        // user data below all depend on it coming first.
        ButterKnife.bind(this, rootView);

        PnnApplication application = (PnnApplication)getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        cr = getActivity().getContentResolver();

        // Index 0 is the primary external cache directory. The file name is fixed, so each new
        // photo overwrites the previous temp image.
        File[] cachePathArray = ContextCompat.getExternalCacheDirs(getActivity());
        tempAvatarFile = new File(cachePathArray[0], TEMP_AVATAR_FILENAME);
        tempAvatarUri = Uri.fromFile(tempAvatarFile);

        setTextFont();
        setUIColor();

        Gson gson = new Gson();
        // Parses the user JSON kept in preferences, which mDoEditProfileListener rewrites after a
        // successful save. The nickname and email shown come from that stored copy.
        Users user = gson.fromJson(PNNPreference.getInstance().getUserJsonInfo(), Users.class);
        mSet_nickname.setText(user.getNickname());
        mShow_email.setText(user.getUsername_email());

        // Memory and disk caching are both turned off, so the avatar URL is loaded again each
        // time, at 50x50 and drawn through CircleTransform.
        Glide.with(this).load(user.getAvatar_l())
                .transform(new CircleTransform(mContext))
                .skipMemoryCache( true )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(50, 50)
                .into(mUser_photo);
        return rootView;
    }

    private void setTextFont() {
        // Applies the Noto regular typeface without extra font padding to each bound text and edit
        // field.
        mTop_logo.setTypeface(PnnApplication.NotoText_Regular);
        mTop_logo.setIncludeFontPadding(false);
        mTop_save.setTypeface(PnnApplication.NotoText_Regular);
        mTop_save.setIncludeFontPadding(false);
        mNickname_title.setTypeface(PnnApplication.NotoText_Regular);
        mNickname_title.setIncludeFontPadding(false);
        mEmail_title.setTypeface(PnnApplication.NotoText_Regular);
        mEmail_title.setIncludeFontPadding(false);
        mShow_email.setTypeface(PnnApplication.NotoText_Regular);
        mShow_email.setIncludeFontPadding(false);
        mSet_photo.setTypeface(PnnApplication.NotoText_Regular);
        mSet_photo.setIncludeFontPadding(false);
        mSet_fav_title.setTypeface(PnnApplication.NotoText_Regular);
        mSet_fav_title.setIncludeFontPadding(false);
        mSet_password_title.setTypeface(PnnApplication.NotoText_Regular);
        mSet_password_title.setIncludeFontPadding(false);
        mLogout.setTypeface(PnnApplication.NotoText_Regular);
        mLogout.setIncludeFontPadding(false);
        mSet_nickname.setTypeface(PnnApplication.NotoText_Regular);
        mSet_nickname.setIncludeFontPadding(false);
    }

    private void setUIColor() {
        // Tints the underline, text and spinner with the stored app colour; the three image
        // buttons get drawables from Utility.drawColor.
        mEdit_line.setBackgroundColor(PNNPreference.getInstance().getAppColor());
        mTop_save.setTextColor(PNNPreference.getInstance().getAppColor());
        mSet_photo.setTextColor(PNNPreference.getInstance().getAppColor());
        mLogout.setTextColor(PNNPreference.getInstance().getAppColor());
        mBtn_set_fav.setImageDrawable(Utility.drawColor(mContext, R.drawable.icon_setting_ctn_rectangle_36dp));
        mBtn_set_password.setImageDrawable(Utility.drawColor(mContext, R.drawable.icon_setting_ctn_rectangle_36dp));
        mCancelButton.setImageDrawable(Utility.drawColor(mContext, R.drawable.icon_setting_navi_close_36dp));
        mCircleProgressBar.setColorSchemeColors(PNNPreference.getInstance().getAppColor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Only RESULT_OK is handled, so a cancelled camera, pick or crop leaves the current avatar
        // and isPhotoChanged unchanged.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case FROM_CAMERA:
                    // The camera output is already in the temp file, so that uri is both the crop
                    // source and the crop destination.
                    crop(tempAvatarUri);
                    break;
                case Crop.REQUEST_PICK:
                    // A pick result that carries no data is ignored.
                    if(data != null) {
                        crop(data.getData());
                    }
                    break;
                case Crop.REQUEST_CROP:
                    try {
                        // Crop.getOutput reads the destination uri back from the result intent,
                        // which is the temp file passed in crop. The bitmap decoded here is what
                        // getAvatarBase64String checks.
                        tempAvatarBitmap = BitmapFactory.decodeStream(cr.openInputStream(Crop.getOutput(data)));
                        Glide.with(this).load(Crop.getOutput(data))
                                .transform(new CircleTransform(mContext))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache( true )
                                .override(50, 50)
                                .into(mUser_photo);
                        // Reached only when decoding and starting the Glide load threw nothing; an
                        // exception skips this line and leaves isPhotoChanged as it was.
                        isPhotoChanged = true;
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void crop(Uri source) {
        // Asks the crop screen for a square result of at most 300x300, written to tempAvatarUri
        // and returned under Crop.REQUEST_CROP.
        startActivityForResult(Crop.of(source, tempAvatarUri).asSquare().withMaxSize(300, 300).getIntent(mContext), Crop.REQUEST_CROP);
    }

    /**
     * Returns null unless a crop succeeded and decoded to a bitmap. Otherwise it encodes the
     * bitmap as JPEG at quality 100, then as Base64 with flag 0 (DEFAULT, which inserts line
     * breaks). Example: with no new photo since the screen opened, it returns null and
     * applySettings calls editProfile directly.
     */
    private String getAvatarBase64String() {
        String result = null;
        if(isPhotoChanged && tempAvatarBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            tempAvatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteFormat = stream.toByteArray();
            result = Base64.encodeToString(byteFormat, 0);
        }
        return result;
    }

    /**
     * Final step of both save paths. On success, the value under the success tag is stored as the
     * user JSON that onCreateView parses next time, and a toast confirms the save. The finally
     * hides the spinner even when that value is missing.
     */
    PNNApiClient.APICallFinishedListener mDoEditProfileListener = new PNNApiClient.APICallFinishedListener() {
        @Override public void onSuccess(JSONObject result) {
            try {
                String response = result.getString(PnnApplication.TAG_API_SUCCESS);
                PNNPreference.getInstance().setUserJsonInfo(response);
                Utility.makeToast(mContext, R.string.edit_save_ok);

            } catch (JSONException e) {
                e.printStackTrace();
            }finally {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        }
        // Errors and transport failures only hide the spinner, with no message shown.
        @Override  public void onError(JSONObject result) {
            mCircleProgressBar.setVisibility(View.GONE);
        }
        @Override public void onFail() {
            mCircleProgressBar.setVisibility(View.GONE);
        }
    };

    PNNApiClient.APICallFinishedListener mDoMediaUploadListener = new PNNApiClient.APICallFinishedListener() {
        @Override public void onSuccess(JSONObject result) {
            try {
                // Here the success value is an object rather than a string as in the edit-profile
                // reply. The file link inside it goes to uploadAvatar, whose listener continues
                // the chain.
                JSONObject response = result.getJSONObject(PnnApplication.TAG_API_SUCCESS);
                String filelink = response.getString(PnnApplication.TAG_API_FILELINK);
                PNNApiClient.getSharedInstance().uploadAvatar(filelink, mDoUploadAvatarListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Upload failures stop the chain and hide the spinner.
        @Override  public void onError(JSONObject result) {
            mCircleProgressBar.setVisibility(View.GONE);
        }
        @Override public void onFail() {
            mCircleProgressBar.setVisibility(View.GONE);
        }
    };

    PNNApiClient.APICallFinishedListener mDoUploadAvatarListener = new PNNApiClient.APICallFinishedListener() {
        @Override public void onSuccess(JSONObject result) {
            // The nickname is read again when the avatar call returns, so editProfile gets
            // whatever the field holds at that moment, not necessarily the value checked in
            // applySettings.
            String strNickname = mSet_nickname.getText().toString();
            PNNApiClient.getSharedInstance().editProfile(strNickname, "", mDoEditProfileListener);
        }
        @Override  public void onError(JSONObject result) {
            mCircleProgressBar.setVisibility(View.GONE);
        }
        @Override public void onFail() {
            mCircleProgressBar.setVisibility(View.GONE);
        }
    };
}
