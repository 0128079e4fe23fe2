/*
 * All its logic is ActionFunction's; the constructor only selects code 2.
 */
package com.welsavex.base;

/** Passes a version code newer than the installed one (ActionFunction 2). */
public class NewVersionFilter extends ActionFunction {
    public NewVersionFilter() {
        super(2);
    }
}
