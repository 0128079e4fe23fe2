/*
 * Extracts the Uri of an image the app was opened with.
 */
package com.welsavex.base;

import android.content.Intent;
import android.net.Uri;

public class IntentUtil {
    /** The image of a VIEW intent's data or a SEND intent's EXTRA_STREAM, else null. */
    public static Uri getUri(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            return intent.getData();
        }
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            // A shared item's Uri travels in EXTRA_STREAM, not in the data field; any other action
            // yields null.
            return intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        return null;
    }
}
