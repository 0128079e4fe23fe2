/*
 * Passes the source, the predicate and code 1 to OperatorSource, where the filtering happens.
 */
package com.welsavex.base;

import java.util.function.Predicate;

/** Emits the single's value when the predicate accepts it, else completes empty (OperatorSource code 1). */
public class SingleToObservable<T> extends OperatorSource<T> {
    public SingleToObservable(ErrorReporter<T> source, Predicate<? super T> filter) {
        super(source, filter, 1);
    }
}
