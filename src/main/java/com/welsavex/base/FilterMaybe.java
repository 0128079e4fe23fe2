/*
 * A thin constructor over OperatorSource, which does the filtering for code 1.
 */
package com.welsavex.base;

import java.util.function.Predicate;

/** A single's value if the predicate accepts it, else completes empty (OperatorSource code 1). */
public class FilterMaybe<T> extends OperatorSource<T> {
    public FilterMaybe(ErrorReporter<T> source, Predicate<? super T> filter) {
        super(source, filter, 1);
    }
}
