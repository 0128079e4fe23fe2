/*
 * Returns the current process's name. On API 28 and later it comes from the platform; otherwise it
 * is read from /proc/self/cmdline, with null if that read fails.
 */
package com.welsavex.base;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;

public final class ProcessUtil {
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = 0;
            // Stops at the first zero byte, which ends the name in cmdline, or at end of stream,
            // where read returns -1, or after 256 bytes. A longer name is cut, and an empty file
            // gives an empty string.
            for (int b; n < buf.length && (b = in.read()) > 0; n++) {
                buf[n] = (byte) b;
            }
            return new String(buf, 0, n);
        } catch (IOException e) {
            return null;
        }
    }
}
