/*
 * Holds no state of its own; the source and predicate go to OperatorSource with code 1.
 */
package com.welsavex.base;

import java.util.function.Predicate;

/** code 0 = filter (OperatorSource code 1). */
public class OperatorFlowable<T> extends OperatorSource<T> {
    public OperatorFlowable(ErrorReporter<T> source, Predicate<? super T> filter, int code) {
        super(source, filter, 1);
    }
}
