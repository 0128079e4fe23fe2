/*
 * Thin static entry that passes the activity and the action unchanged to
 * ActionHelper.runWithStoragePermission.
 */
package com.welsavex.base;

import androidx.fragment.app.FragmentActivity;

public class PermissionHelper {
    public static void requestStorage(FragmentActivity activity, Runnable action) {
        ActionHelper.runWithStoragePermission(activity, action);
    }
}
