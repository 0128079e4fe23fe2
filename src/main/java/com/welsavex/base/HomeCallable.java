/*
 * Work for the palette HomeActivity, run through Callable and chosen by code. Code 1 copies the
 * picked photo from editorState.imageUri into files/images and returns the copy's file Uri; code 2
 * returns the measured size of the image area. Every call first sets sessionState.busy, whatever
 * its code, and an unknown code returns null.
 */
package com.welsavex.base;

import android.net.Uri;

import com.welsavex.palette.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * 1 (on IO): copies the picked photo into the app's own storage and returns the copy's Uri.
 * 2: the size the photo may take in the editor. Both mark the editor busy until ResultHandler ends it.
 */
public class HomeCallable implements Callable<Object> {
    /** The folder of the copies, emptied of old ones by ActionFunction 8. */
    static final String IMAGES = "images";

    private final HomeActivity activity;
    private final int code;

    public HomeCallable(HomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public Object call() throws Exception {
        // Set before the switch, so even a failed copy or an unknown code leaves the editor marked
        // busy until something clears the flag.
        activity.sessionState.busy = true;
        switch (code) {
            case 1:
                File dir = new File(activity.getFilesDir(), IMAGES);
                // The result is ignored; if the folder cannot be created, opening the output
                // stream fails instead.
                dir.mkdirs();
                // The copy is named after the current time in milliseconds.
                File copy = new File(dir, System.currentTimeMillis() + ".img");
                // Both streams are closed even when reading or writing throws, and the exception
                // propagates out of call() to the caller.
                try (InputStream in = activity.getContentResolver().openInputStream(activity.editorState.imageUri);
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8192-byte blocks until read returns -1 at the end of the stream; a
                    // 20000-byte photo takes reads of 8192, 8192 and 3616 bytes.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return Uri.fromFile(copy);
            case 2:
                // Returns 0 x 0 if the layout has not been measured yet.
                return activity.editorLayout.getImageLayoutMaxSize();
        }
        return null;
    }
}
