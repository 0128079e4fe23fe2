/*
 * Both fields hold the same ActivityListeners, so listeners added through either name go into one
 * set of lists.
 */
package com.welsavex.base;

/** The one ActivityListeners of the app, under both names the activities use. */
public class ActivityTracker {
    public static final ActivityListeners INSTANCE = new ActivityListeners();
    public static final ActivityListeners instance = INSTANCE;
}
