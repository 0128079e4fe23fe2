/*
 * Wraps an OperatorSource in an RxSingle; code 0 becomes OperatorSource code 4, and any other code
 * becomes 2.
 */
package com.welsavex.base;

/**
 * code 0 = doOnEvent (fn is a BiConsumer of (value, null) or (null, error)), 1 = map (Function).
 */
public class OperatorSingle<T> extends RxSingle<T> {
    public OperatorSingle(ErrorReporter<?> source, Object fn, int code) {
        super(new OperatorSource<>(source, fn, code == 0 ? 4 : 2));
    }
}
