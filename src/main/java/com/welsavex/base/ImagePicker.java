/*
 * Builds an image-only pick intent and launches it for a result.
 */
package com.welsavex.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

/** Opens the system photo picker; the photo comes back to onActivityResult with request code 1. */
public class ImagePicker {
    public static void pick(Activity activity) {
        Intent pick = new Intent(Build.VERSION.SDK_INT >= 33 ? MediaStore.ACTION_PICK_IMAGES : Intent.ACTION_GET_CONTENT)
                .setType("image/*");
        activity.startActivityForResult(pick, 1);
    }
}
