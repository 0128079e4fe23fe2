/*
 * Typed constructor that hands the source and the action to OperatorSingle.
 */
package com.welsavex.base;

import java.util.function.BiConsumer;

/** OperatorSingle code 0 (doOnEvent). */
public class PeekSingle<T> extends OperatorSingle<T> {
    public PeekSingle(ErrorReporter<T> source, BiConsumer<? super T, ? super Throwable> action) {
        // The action receives each outcome as a value and error pair.
        super(source, action, 0);
    }
}
