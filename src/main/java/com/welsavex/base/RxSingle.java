package com.welsavex.base;

/** Name of the single base (BaseSingle) that the concrete singles extend. */
public class RxSingle<T> extends BaseSingle<T> {
    RxSingle(ErrorReporter<T> source) {
        super(source);
    }
}
