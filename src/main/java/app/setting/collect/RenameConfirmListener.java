/*
 * Confirms the rename dialog. With non-empty text it shows the loading indicator, sends the new
 * name through the fragment's view model and closes the dialog.
 */
package app.setting.collect;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import app.ads.AdLoaderHelper;
import app.setting.viewmodel.SettingViewModel;

public final class RenameConfirmListener implements View.OnClickListener {
    public final UserInfoFragment fragment;
    public final EditText editText;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        CharSequence text = editText.getText();
        // Empty text does nothing and leaves the dialog open, so the user can still type a name.
        if (text.length() > 0) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            // Loading is shown through the child fragment manager before the request goes out.
            AdLoaderHelper.showLoading(childFragmentManager);
            SettingViewModel viewModel = fragment.getUploadViewModel();
            String name = editText.getText().toString();
            viewModel.postUpdateUserInfo(name);
            dialog.cancel();
        }
    }

    public RenameConfirmListener(UserInfoFragment fragment, EditText editText, AlertDialog dialog) {
        this.fragment = fragment;
        this.editText = editText;
        this.dialog = dialog;
    }
}
