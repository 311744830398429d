/*
 * Handles the buttons of a user settings fragment, selected by a mode from 0 to 4; any other value
 * ends in throw null. Mode 0 blocks until the stored user info is removed, then calls postNotify
 * with the uuid, the cloud message token, the platform name, the SDK level and a fixed version
 * string if a uuid is present, and finishes the host activity. Modes 1 and 2 both open the
 * collected-articles screen with a fade, mode 3 opens a rename dialog, and mode 4 hands off to the
 * fragment's photo permission request.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.setting.response.Data;
import com.nornevo.pnn.main.setting.view.CollectArticlesActivity;

import java.util.Objects;

import app.ads.PreferencesDataStoreUtil;
import app.ads.RemoveUserInfoCoroutineKt;
import app.home.grid.MainViewModel;
import app.setting.collect.CancelAlertListener;
import app.setting.collect.RenameConfirmListener;
import app.setting.collect.UserInfoFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class SettingClickListener implements View.OnClickListener {
    public final int mode;

    public final Object target;

    public SettingClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view){
        int currentMode=mode;
        if (currentMode != 0) {
            if (currentMode != 1) {
                if (currentMode != 2) {
                    if (currentMode != 3) {
                        if (currentMode != 4) {
                            throw null;
                        }
                        UserInfoFragment userInfoFragment=(UserInfoFragment)target;
                        int defaultFlag=UserInfoFragment.DEFAULT_FLAG;
                        // Permission handling is left to the fragment; this branch only starts it.
                        userInfoFragment.requestPhotoPermissions();
                    }else{
                        UserInfoFragment userInfoFragment=(UserInfoFragment)target;
                        int defaultFlag=UserInfoFragment.DEFAULT_FLAG;
                        View localView=(LayoutInflater.from(userInfoFragment.getActivity())).inflate(R.layout.view_edit_name, null);
                        EditText editContent=(EditText)localView.findViewById(R.id.editContent);
                        TextView editConfirmLabel=(TextView)localView.findViewById(R.id.editConfirmLabel);
                        TextView editCancelLabel=(TextView)localView.findViewById(R.id.editCancelLabel);
                        AlertDialog localAlertDialog=(new AlertDialog.Builder(userInfoFragment.getActivity())).create();
                        localAlertDialog.setView(localView);
                        localAlertDialog.show();
                        // With no loaded user info the field gets a null name, which an EditText
                        // shows as empty text.
                        Data userInfo = userInfoFragment.userInfo;
                        String name;
                        if (userInfo == null) {
                            name = null;
                        } else {
                            name = userInfo.getName();
                        }
                        editContent.setText(name);
                        editCancelLabel.setOnClickListener(new CancelAlertListener(localAlertDialog));
                        // The confirm listener receives the fragment, the field and the dialog, so
                        // the new name is read when confirm is tapped, not now.
                        editConfirmLabel.setOnClickListener(new RenameConfirmListener(userInfoFragment, editContent, localAlertDialog));
                    }
                }else{
                    Intent intent=new Intent(((UserInfoFragment)target).getActivity(), CollectArticlesActivity.class);
                    ((UserInfoFragment)target).startActivity(intent);
                    Activity localActivity2;
                    if ((localActivity2=((UserInfoFragment)target).getActivity()) != null) {
                        // The transition is applied only when the fragment is still attached to an
                        // activity.
                        localActivity2.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                    }
                }
            }else{
                Intent intent=new Intent(((UserInfoFragment)target).getActivity(), CollectArticlesActivity.class);
                ((UserInfoFragment)target).startActivity(intent);
                Activity localActivity;
                if ((localActivity=((UserInfoFragment)target).getActivity()) != null) {
                    localActivity.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                }
            }
        }else{
            PreferencesDataStoreUtil dataStoreUtil=PreferencesDataStoreUtil.INSTANCE;
            Objects.requireNonNull(dataStoreUtil);
            try {
                // runBlocking holds the calling thread until removeUserInfo completes, so the uuid
                // read below sees the store after the removal.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> RemoveUserInfoCoroutineKt.removeUserInfo(continuation));
            } catch (InterruptedException e) {
                // An interruption while blocked is rethrown as IllegalStateException, so the
                // notify and finish steps are skipped.
                throw new IllegalStateException(e);
            }
            String uuid=dataStoreUtil.getUuid();
            // With no uuid the server call is skipped, but the activity still finishes below.
            if (uuid != null) {
                MainViewModel mainViewModel=((UserInfoFragment)target).getProfileViewModel();
                String token = dataStoreUtil.getCloudMessageToken();
                // The SDK level is sent as its decimal string, so 33 becomes "33", alongside the
                // constant platform and version strings.
                mainViewModel.postNotify(uuid, token, "android", String.valueOf(Build.VERSION.SDK_INT), "8.2.2");
            }
            Activity localActivity;
            if ((localActivity=((UserInfoFragment)target).getActivity()) != null) {
                localActivity.finish();
                // The fade pair is applied right after finish so that it affects this exit.
                localActivity.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
            }
        }
    }
}
