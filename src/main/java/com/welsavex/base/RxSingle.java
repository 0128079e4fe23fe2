/*
 * The package-private constructor passes the source to BaseSingle.
 */
package com.welsavex.base;

/** The base that the concrete singles extend. */
public class RxSingle<T> extends BaseSingle<T> {
    RxSingle(ErrorReporter<T> source) {
        super(source);
    }
}
