/*
 * Adds up the bytes under the app's cache directory by walking it recursively, then formats the
 * total for the settings screen.
 */
package com.welsavex.base;

import android.text.format.Formatter;

import com.welsavex.palette.activity.SettingsActivity;

import java.io.File;
import java.util.concurrent.Callable;

/** Code 2: the size of the history the app keeps in its cache directory, as text (run off the main thread). */
public final class ActionFn implements Callable<Object> {
    private final SettingsActivity activity;

    public ActionFn(int code, SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        return Formatter.formatShortFileSize(activity, sizeOf(activity.getCacheDir()));
    }

    /**
     * A path whose listing is null (a plain file or an unreadable path) counts its own length()
     * instead. A directory adds up its children, so an empty directory counts 0.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
