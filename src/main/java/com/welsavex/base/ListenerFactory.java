/*
 * Carries an immutable int code set at construction, with no behaviour.
 */
package com.welsavex.base;

/** Set as AppEnv.listenerFactory in the main process (code 9). */
public final class ListenerFactory {
    public final int code;

    public ListenerFactory(int code) {
        this.code = code;
    }
}
