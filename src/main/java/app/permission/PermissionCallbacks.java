package app.permission;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Callback interface to receive the outcome of permission requests.
 */
public interface PermissionCallbacks extends w.i.b.a.b {

    void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

    /**
     * Also called when the user declines the rationale dialog, with its request code.
     */
    void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
}
