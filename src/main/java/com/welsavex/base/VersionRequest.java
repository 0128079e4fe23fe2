/*
 * Marks the shared UpdateChecker before delegating to ActionFunction's apply, so checked becomes
 * true even if that call throws.
 */
package com.welsavex.base;

/** On IO: asks the app's server for the latest version code (ActionFunction 1) which records when it asked. */
public class VersionRequest extends ActionFunction {
    private final UpdateChecker checker;

    public VersionRequest(UpdateChecker checker) {
        super(1);
        this.checker = checker;
    }

    @Override
    public Object apply(Object tick) {
        checker.checked = true;
        return super.apply(tick);
    }
}
