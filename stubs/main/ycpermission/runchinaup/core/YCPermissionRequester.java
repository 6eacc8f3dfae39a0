/*
 * Stand-in for YCPermission (ycpermission.runchinaup), written for this project; only the members
 * the app calls. Built on ContextCompat/ActivityCompat: callbacks follow the Android permission
 * state. Not the original library.
 */
package ycpermission.runchinaup.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ycpermission.runchinaup.core.callback.PermissionCallback;

/** Requests the permissions of one {@link RequestPermissionInfo} for an activity. */
public class YCPermissionRequester {

    /** Request code of the system permission request made by this requester. */
    public static final int REQUEST_CODE = 0x7C01;

    private final RequestPermissionInfo permissionInfo;

    public YCPermissionRequester(RequestPermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public RequestPermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    /**
     * Calls onGetAllPermission at once if everything is granted. Otherwise asks the system for the
     * missing ones; if the system wants a rationale for any of them and a message is set, a dialog
     * with that message comes first (its cancel button reports the missing ones as denied).
     */
    public void requestPermission(Activity activity, PermissionCallback callback) {
        String[] perms = permissionInfo == null ? null : permissionInfo.getPermissionArr();
        if (perms == null || perms.length == 0) {
            callback.onGetAllPermission();
            return;
        }
        List<String> missing = new ArrayList<>();
        boolean rationale = false;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
            }
        }
        if (missing.isEmpty()) {
            callback.onGetAllPermission();
            return;
        }
        String[] ask = missing.toArray(new String[0]);
        if (rationale && !TextUtils.isEmpty(permissionInfo.getPermissionMessage())) {
            new AlertDialog.Builder(activity)
                    .setTitle(permissionInfo.getPermissionTitle())
                    .setMessage(permissionInfo.getPermissionMessage())
                    .setCancelable(false)
                    .setPositiveButton(textOr(permissionInfo.getPermissionSureText(), android.R.string.ok, activity),
                            (d, w) -> ActivityCompat.requestPermissions(activity, ask, REQUEST_CODE))
                    .setNegativeButton(textOr(permissionInfo.getPermissionCancelText(), android.R.string.cancel, activity),
                            (d, w) -> callback.onPermissionsDenied(REQUEST_CODE, missing))
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, ask, REQUEST_CODE);
        }
    }

    /**
     * Splits a system result of this requester's request into granted and denied lists and reports
     * them; onGetAllPermission follows when nothing was denied. Results of other requests are
     * ignored.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults, PermissionCallback callback) {
        if (requestCode != REQUEST_CODE || permissions == null || grantResults == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionsDenied(requestCode, denied);
        } else if (!granted.isEmpty()) {
            callback.onGetAllPermission();
        }
    }

    /**
     * If any of the denied permissions can no longer be asked for (refused with never ask again),
     * shows the "again" dialog whose confirm button opens this app's settings page. Returns whether
     * the dialog was shown.
     */
    public boolean checkDeniedPermissionsNeverAskAgain(Activity activity, List<String> deniedPerms) {
        if (deniedPerms == null) {
            return false;
        }
        boolean neverAskAgain = false;
        for (String perm : deniedPerms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                neverAskAgain = true;
                break;
            }
        }
        if (!neverAskAgain || activity.isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(permissionInfo == null ? null : permissionInfo.getPermissionTitle())
                .setMessage(permissionInfo == null ? null : permissionInfo.getAgainPermissionMessage())
                .setCancelable(false)
                .setPositiveButton(textOr(permissionInfo == null ? null : permissionInfo.getAgainPermissionSureText(), android.R.string.ok, activity),
                        (d, w) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        })
                .setNegativeButton(textOr(permissionInfo == null ? null : permissionInfo.getAgainPermissionCancelText(), android.R.string.cancel, activity),
                        (d, w) -> d.dismiss())
                .show();
        return true;
    }

    private static CharSequence textOr(String text, int fallbackRes, Activity activity) {
        return TextUtils.isEmpty(text) ? activity.getString(fallbackRes) : text;
    }
}
