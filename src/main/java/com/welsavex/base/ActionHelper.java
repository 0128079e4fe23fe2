/*
 * Makes picture-writing work wait for the storage permission. run() either executes the action at
 * once, or adds a headless fragment that asks for the permission and runs the action from its
 * result callback. The fragment is attached with commitNow before requestPermissions is called,
 * and it removes itself as soon as the answer arrives.
 */
package com.welsavex.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Runs work that writes pictures once the storage permission allows it, and sets the status bar style. */
public class ActionHelper {
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Runs the action now from SDK 29 on or when the permission is held; else asks for it and runs it once granted. */
    public static void run(FragmentActivity activity, Runnable action) {
        // From SDK 29 on, the action runs without checking or asking for this permission.
        if (Build.VERSION.SDK_INT >= 29
                || ContextCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            action.run();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.action = action;
        // commitNow attaches the fragment synchronously, and a fragment must be attached before it
        // can request permissions.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "storage_permission").commitNow();
        fragment.requestPermissions(new String[]{PERMISSION}, 1);
    }

    /**
     * Another name for run, with exactly the same behaviour.
     */
    public static void runWithStoragePermission(FragmentActivity activity, Runnable action) {
        run(activity, action);
    }

    /**
     * Sets or clears only the light-status-bar bit and keeps every other system UI flag as it was.
     * With the bit set, the status bar icons are drawn dark.
     */
    public static void setLightStatusBar(Window window, boolean light) {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(light
                ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Receives the permission answer; the action is lost if the activity is recreated meanwhile. */
    public static class PermissionFragment extends Fragment {
        Runnable action;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment removes itself before the action runs, so each request uses a fragment
            // only once.
            requireFragmentManager().beginTransaction().remove(this).commit();
            // An empty grantResults, which happens when the request is interrupted, counts as a
            // denial, and the action is dropped.
            if (action != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                action.run();
            }
        }
    }
}
