/*
 * Guards camera capture behind the CAMERA runtime permission. showCameraWithCheck opens the camera
 * at once if the permission is held, or otherwise requests it with code 0.
 * onRequestPermissionsResult then routes that code to showCamera or showDeniedForCamera.
 */
package com.nornevo.pnn.fragment;

import permissions.dispatcher.PermissionUtils;

public final class Tab_UserInfoFragmentPermissionsDispatcher {

  private static final int REQUEST_SHOWCAMERA = 0;
  private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.CAMERA"};


  private Tab_UserInfoFragmentPermissionsDispatcher() {
  }

  public static void showCameraWithCheck(Tab_UserInfoFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }
  }

  /**
   * A refused permission leads to the denial toast, and request codes other than the camera one
   * are ignored.
   */
  public static void onRequestPermissionsResult(Tab_UserInfoFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
    case REQUEST_SHOWCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showCamera();
      } else {
        target.showDeniedForCamera();
      }
      break;
    default:
      break;
    }
  }

}
