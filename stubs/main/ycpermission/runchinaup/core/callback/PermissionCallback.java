/*
 * Stand-in for YCPermission (ycpermission.runchinaup), written for this project; only the members
 * the app calls. Not the original library.
 */
package ycpermission.runchinaup.core.callback;

import java.util.List;

/** Results of a {@link ycpermission.runchinaup.core.YCPermissionRequester} request. */
public interface PermissionCallback {

    /**
     * Some of the requested permissions were granted (the granted ones). Optional: not every
     * caller implements it.
     */
    default void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /** Some of the requested permissions were refused (the refused ones). */
    void onPermissionsDenied(int requestCode, List<String> perms);

    /** Every requested permission is granted. */
    void onGetAllPermission();
}
