/*
 * Handles the two choices of a photo source dialog on a user-info fragment, chosen by mode: mode 0
 * opens the system content picker for images, and mode 1 launches the camera. Both paths start an
 * activity for result from the fragment, using request code 2 for the picker and 1 for the camera.
 * Both also cancel the dialog afterwards, even when the fragment has no context and nothing is
 * launched. The camera path stores its output Uri in the fragment's photoUri field before
 * launching, so the photo's location outlives this listener. The kind of Uri chosen depends on the
 * SDK level.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.nornevo.pnn.R;

import java.io.File;
import java.io.IOException;

import app.setting.collect.UserInfoFragment;
import kotlin.jvm.internal.Intrinsics;
import pub.devrel.easypermissions.EasyPermissions;

public final class ImagePickerClickListener implements View.OnClickListener {
    public final int mode;

    public final Object target;

    /**
     * Cast to AlertDialog and cancelled at the end of either branch.
     */
    public final Object dialog;

    public ImagePickerClickListener(int mode, Object target, Object dialog) {
        this.mode = mode;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view){
        int currentMode=mode;
        if (currentMode != 0) {
            if (currentMode != 1) {
                throw null;
            }
            UserInfoFragment userInfoFragment=(UserInfoFragment)target;
            int defaultFlag=UserInfoFragment.DEFAULT_FLAG;
            Context localContext;
            // A fragment without a context skips the launch here, but the dialog below is still
            // cancelled.
            if ((localContext=userInfoFragment.getContext()) != null) {
                int sdkInt=Build.VERSION.SDK_INT;
                // SDK 29 and up inserts a MediaStore row first and hands its Uri to the camera as
                // the output.
                if (sdkInt >= 29) {
                    // the photo is stored through MediaStore
                    ContentValues localContentValues=(new ContentValues());
                    // The name is built from the current time in milliseconds, so captures made at
                    // different times get distinct entries, saved as PNG under DCIM in a
                    // subfolder.
                    localContentValues.put("_display_name", Intrinsics.stringPlus("pnn.", Long.valueOf(System.currentTimeMillis())));
                    localContentValues.put("mime_type", "image/png");
                    localContentValues.put("relative_path", "DCIM/Pnn");
                    Intrinsics.checkNotNullExpressionValue(localContext, "context");
                    ContentResolver localContentResolver=localContext.getContentResolver();
                    // insert returns the content Uri of the new row, and the camera app is handed
                    // that Uri through the output extra.
                    userInfoFragment.photoUri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
                    Intent intent=new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("output", userInfoFragment.photoUri);
                    userInfoFragment.startActivityForResult(intent, 1);
                } else if (24 > sdkInt || 28 < sdkInt) {
                    // a plain file Uri on external storage
                    Intent intent=new Intent("android.media.action.IMAGE_CAPTURE");
                    userInfoFragment.photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "pnn." + System.currentTimeMillis() + ".png"));
                    intent.putExtra("output", userInfoFragment.photoUri);
                    userInfoFragment.startActivityForResult(intent, 1);
                } else {
                    // a temp file shared through the FileProvider
                    Intent intent=new Intent("android.media.action.IMAGE_CAPTURE");
                    String filePrefix="pnn_" + System.currentTimeMillis();
                    File externalFilesDir=localContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    File directory=new File(Intrinsics.stringPlus(externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null, "/pnn"));
                    // mkdirs also creates missing parent folders; its result is not checked, so a
                    // failure surfaces in createTempFile instead.
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    File photoFile;
                    try {
                        // createTempFile puts generated characters between the prefix and .jpg, so
                        // two calls in the same millisecond still give different files.
                        photoFile = File.createTempFile(filePrefix, ".jpg", directory);
                    } catch (IOException e) {
                        // The IOException leaves onClick unchecked through throwUnchecked; the
                        // throw keyword here only marks the end of this path for the compiler.
                        throw throwUnchecked(e);
                    }
                    // The authority string must match a FileProvider declared for the app,
                    // otherwise getUriForFile throws IllegalArgumentException.
                    userInfoFragment.photoUri = FileProvider.getUriForFile(localContext, "com.nornevo.pnn.fileprovider", photoFile);
                    intent.setFlags(1);
                    intent.setFlags(2);
                    intent.putExtra("output", userInfoFragment.photoUri);
                    userInfoFragment.startActivityForResult(intent, 1);
                }
            }
            ((AlertDialog)dialog).cancel();
        }else{
            UserInfoFragment userInfoFragment=(UserInfoFragment)target;
            int defaultFlag=UserInfoFragment.DEFAULT_FLAG;
            Context localContext;
            if ((localContext=userInfoFragment.getContext()) != null) {
                // All three permissions must already be granted; this listener only checks them
                // and never requests them, and if any one is missing it shows a toast instead.
                if (EasyPermissions.hasPermissions(localContext, "android.permission.READ_EXTERNAL_STORAGE")
                        && EasyPermissions.hasPermissions(localContext, "android.permission.WRITE_EXTERNAL_STORAGE")
                        && EasyPermissions.hasPermissions(localContext, "android.permission.CAMERA")) {
                    Intent intent=new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    userInfoFragment.startActivityForResult(intent, 2);
                } else {
                    Toast.makeText(localContext, userInfoFragment.getString(R.string.no_requestPermissions), 0).show();
                }
            }
            ((AlertDialog)dialog).cancel();
        }
    }

    // Lets a checked exception pass the click handler undeclared.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException throwUnchecked(Throwable throwable) throws E {
        // Because E is erased, the cast is unchecked and the original exception is thrown
        // unchanged; the RuntimeException return type only lets callers write throw
        // throwUnchecked(e).
        throw (E) throwable;
    }
}
