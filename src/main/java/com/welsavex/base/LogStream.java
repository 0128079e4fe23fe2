/*
 * Returns Logger's copied snapshot, so later logging leaves the returned list unchanged.
 */
package com.welsavex.base;

import java.util.List;
import java.util.concurrent.Callable;

/** Reads the lines Logger has kept so far. */
public final class LogStream implements Callable<List<String>> {
    @Override
    public List<String> call() {
        return Logger.instance.lines();
    }
}
