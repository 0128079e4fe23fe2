package com.welsavex.base;

/** On IO: asks the app's server for the latest version code (ActionFunction 1) and records the day it asked. */
public class VersionRequest extends ActionFunction {
    private final UpdateChecker checker;

    public VersionRequest(UpdateChecker checker) {
        super(1);
        this.checker = checker;
    }

    @Override
    public Object apply(Object tick) {
        checker.checked = true;
        Object version = super.apply(tick);
        Prefs.get().preferences.edit().putLong("lib_new_version_req_date", System.currentTimeMillis()).apply();
        return version;
    }
}
