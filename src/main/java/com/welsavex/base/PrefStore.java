/*
 * Static shortcut to PrefsProvider.get, which returns the same provider whatever name is given.
 */
package com.welsavex.base;

public class PrefStore {
    public static PrefsProvider of(String name) {
        return PrefsProvider.get(name);
    }
}
