/*
 * Only delegates to IntentUtil.getUri, so the same VIEW and SEND rules apply.
 */
package com.welsavex.base;

import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
    public static Uri getImageUri(Intent intent) {
        return IntentUtil.getUri(intent);
    }
}
