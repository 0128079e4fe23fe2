/*
 * Streams the content at editState.imageUri into a new file in the HomeCallable.IMAGES folder
 * under the app's files directory, then returns a file Uri for it. Any IO failure propagates as an
 * exception out of call.
 */
package com.welsavex.base;

import android.net.Uri;

import com.welsavex.blank.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/** On IO: copies the picked photo into the app's own storage and returns the copy's Uri. */
public class ImageCopyTask implements Callable<Uri> {
    private final HomeActivity activity;

    public ImageCopyTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Uri call() throws Exception {
        File dir = new File(activity.getFilesDir(), HomeCallable.IMAGES);
        // The mkdirs result is not checked; if the folder is missing, the FileOutputStream
        // constructor throws instead.
        dir.mkdirs();
        File copy = new File(dir, System.currentTimeMillis() + ".img");
        try (InputStream in = activity.getContentResolver().openInputStream(activity.editState.imageUri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            // Try-with-resources closes both streams even when a read or write throws.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return Uri.fromFile(copy);
    }
}
