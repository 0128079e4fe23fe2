/*
 * The same code-1 filter on OperatorSource as FilterMaybe; only the type name differs.
 */
package com.welsavex.base;

import java.util.function.Predicate;

/** Passes the values the predicate accepts (OperatorSource code 1). */
public class FilterObservable<T> extends OperatorSource<T> {
    public FilterObservable(ErrorReporter<T> source, Predicate<? super T> filter) {
        super(source, filter, 1);
    }
}
