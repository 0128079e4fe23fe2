/*
 * Every call returns the same shared GlobalServices.INSTANCE.
 */
package com.welsavex.base;

public final class ServiceRegistry {
    public static GlobalServices get() {
        return GlobalServices.INSTANCE;
    }
}
