/*
 * Holds only an immutable int code fixed at construction.
 */
package com.welsavex.base;

/** Load marker the about screen keeps, named by its code (18). */
public final class LoadHelper {
    public final int code;

    public LoadHelper(int code) {
        this.code = code;
    }
}
