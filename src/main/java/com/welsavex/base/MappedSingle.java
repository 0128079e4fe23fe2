/*
 * Only fixes OperatorSingle's code to 1, so the mapper runs as a map.
 */
package com.welsavex.base;

import java.util.function.Function;

/** OperatorSingle code 1 (map). */
public class MappedSingle<T> extends OperatorSingle<T> {
    public MappedSingle(ErrorReporter<?> source, Function<?, ? extends T> mapper) {
        super(source, mapper, 1);
    }
}
