/*
 * Thin static forwarder that passes each message to Logger.log unchanged.
 */
package com.welsavex.base;

public class DebugLog {
    public static void log(String message) {
        Logger.log(message);
    }
}
