/*
 * Fixes DeferredCompletable's mode at 2, so the given runnable becomes the completable's action.
 */
package com.welsavex.base;

/** DeferredCompletable code 2 (fromAction). */
public class ActionCompletable extends DeferredCompletable {
    public ActionCompletable(Runnable action) {
        super(2, action);
    }
}
