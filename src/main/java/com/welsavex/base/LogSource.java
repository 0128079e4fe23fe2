/*
 * Adds no behaviour; the code and callable go straight to TaskSource.
 */
package com.welsavex.base;

import java.util.concurrent.Callable;

/** code 1 = fromCallable (a TaskSource). */
public class LogSource<T> extends TaskSource<T> {
    public LogSource(int code, Callable<? extends T> stream) {
        super(code, stream);
    }
}
