/*
 * Holds one shared AdManager instance. The class has no state or behaviour of its own.
 */
package com.welsavex.base;

public final class AdManager {
    public static final AdManager instance = new AdManager();
}
