/*
 * One shared flag object: Holder.INSTANCE is created on first use of Holder, and VersionRequest
 * sets checked.
 */
package com.welsavex.base;

/** Whether this run has already asked the server for a newer version. */
public class UpdateChecker {
    public boolean checked;

    public static final class Holder {
        public static final UpdateChecker INSTANCE = new UpdateChecker();
    }
}
