/*
 * Each instance acts as a mapper, a filter or a task depending on which interface method the
 * caller invokes. If that method has no branch for the code, it returns null, returns false or
 * does nothing. Codes 1 and 2 are meant to chain as a map and then a filter, and so are codes 10
 * and 11.
 */
package com.welsavex.base;

import com.welsavex.colorpalette.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.function.Function;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 1: asks the app's server (GET {base}lib_version, answering {"versionCode": n}) for the latest
 * version code and records when it asked. 2: passes a version newer than the installed one. 8 (start-up on IO): deletes the
 * photo copies of earlier runs. 10: whether the rate-us prompt is due. 11: passes when it is.
 */
public class ActionFunction implements Function<Object, Object>, Predicate<Object>, Runnable {
    private final int code;
    /**
     * Captured when the instance is built, so the moment the task is created fixes the cutoff that
     * run() compares file times against.
     */
    private final long created = System.currentTimeMillis();

    public ActionFunction(int code) {
        this.code = code;
    }

    @Override
    public Object apply(Object value) {
        switch (code) {
            case 1:
                // The system property takes precedence over the resource string, so the base URL
                // can be changed without editing resources.
                String baseUrl = System.getProperty("palette.api.url", AppContext.get().getString(R.string.palette_api_url));
                Request request = new Request.Builder().url(baseUrl + "lib_version").build();
                // execute() blocks the calling thread, so this map must run off the main thread.
                // Try-with-resources closes the response on every path.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for lib_version");
                    }
                    int versionCode = new JSONObject(response.body().string()).getInt("versionCode");
                    // The request date is written only after the body has parsed, so a failed
                    // check leaves the previous date in place.
                    PrefsProvider.get("").prefs.edit().putLong("lib_new_version_req_date", System.currentTimeMillis()).apply();
                    return versionCode;
                } catch (IOException | JSONException e) {
                    // Checked failures are wrapped because Function.apply cannot throw them, and
                    // the wrapper reaches the caller as an unchecked error.
                    throw new RuntimeException(e);
                }
            case 10:
                return SessionFlags.due();
        }
        return null;
    }

    @Override
    public boolean test(Object value) {
        switch (code) {
            case 2:
                // Expects the Integer produced by code 1: for example, a server value of 12
                // against an installed 11 passes, while 11 does not.
                return (Integer) value > AppEnv.get().getVersionCode();
            case 11:
                // Boolean.TRUE.equals also treats null as false.
                return Boolean.TRUE.equals(value);
        }
        return false;
    }

    /** A copy made after this task was created belongs to the photo being opened now and is kept. */
    @Override
    public void run() {
        switch (code) {
            case 8:
                File[] copies = new File(AppContext.get().getFilesDir(), HomeCallable.IMAGES).listFiles();
                // listFiles gives null when the directory does not exist, and the loop then does
                // nothing.
                for (int i = 0; copies != null && i < copies.length; i++) {
                    if (copies[i].lastModified() < created) {
                        copies[i].delete();
                    }
                }
                break;
        }
    }
}
