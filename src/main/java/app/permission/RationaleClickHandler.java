/*
 * Routes clicks on the rationale dialog's buttons. The positive button notifies the optional
 * button listener and then starts the permission request on the host, through a helper chosen by
 * host type and platform level. Any other button notifies the listener and reports all the
 * dialog's permissions as denied. The host is fixed at construction: the activity for the
 * framework fragment, and the parent fragment or else the activity for the AppCompat one.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

import lib.runtime.permission.helper.ActivityPermissionHelper;
import lib.runtime.permission.helper.AppCompatActivityPermissionHelper;
import lib.runtime.permission.helper.FragmentPermissionHelper;
import lib.runtime.permission.helper.LegacyPermissionHelper;

 /**
  * Click handler for the buttons of the rationale dialog.
  */
 public class RationaleClickHandler implements DialogInterface.OnClickListener {
     public Object host;
     public DialogParams params;
     public PermissionCallbacks callbacks;
     public RationaleButtonListener listener;

     public RationaleClickHandler(RationaleDialogFragment dialogFragment, DialogParams params, PermissionCallbacks callbacks,RationaleButtonListener listener) {
         // For framework fragments the host is always the activity, even when the fragment is
         // nested in a parent fragment.
         this.host = dialogFragment.getActivity();
         this.params = params;
         this.callbacks = callbacks;
         this.listener = listener;
     }

     public RationaleClickHandler(RationaleAppCompatDialogFragment dialogFragment, DialogParams params, PermissionCallbacks callbacks, RationaleButtonListener listener) {
         // Host is the parent fragment if there is one, else the activity.
         if (dialogFragment.getParentFragment() != null) {
             this.host = dialogFragment.getParentFragment();
         } else {
             this.host = dialogFragment.getActivity();
         }
         this.params = params;
         this.callbacks = callbacks;
         this.listener = listener;
     }
     @Override
     public void onClick(DialogInterface dialog, int which) {
         final int requestCode = params.requestCode;
         // Any button other than positive, including a neutral one, takes the denial path.
         if (which == DialogInterface.BUTTON_POSITIVE) {
             final String[] permissions = params.permissions;
             if (listener != null) {
                 listener.onPositiveButtonClicked(requestCode);
             }
             // Request the permission with corresponding requestCode.
             if (host instanceof Fragment) {
                 FragmentPermissionHelper.forFragment((Fragment) host).requestPermissions(requestCode, permissions);
             } else if (host instanceof Activity){
                 Activity activity = (Activity) host;
                 ((Build.VERSION.SDK_INT < 23) ?
                         new LegacyPermissionHelper<>(activity) : (activity instanceof AppCompatActivity) ?
                         new AppCompatActivityPermissionHelper((AppCompatActivity) activity) : new ActivityPermissionHelper(activity))
                         .requestPermissions(requestCode, permissions);
             } else {
                 // Reached when the host is null, as getActivity returns for a fragment that was
                 // not attached when the handler was built.
                 throw new RuntimeException("Host must be an Activity or Fragment!");
             }
         } else {
             if (listener != null) {
                 listener.onNegativeButtonClicked(requestCode);
             }
             // Notify callback of denial.
             if (callbacks != null) {
                 // Reports the full requested list, not a subset, under the same request code the
                 // positive path would have used.
                 callbacks.onPermissionsDenied(params.requestCode, Arrays.asList(params.permissions));
             }
         }
     }
 }
