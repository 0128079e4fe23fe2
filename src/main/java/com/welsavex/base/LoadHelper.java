package com.welsavex.base;

/** Load marker the about screen keeps (code 18); nothing reads more than its code. */
public final class LoadHelper {
    public final int code;

    public LoadHelper(int code) {
        this.code = code;
    }
}
