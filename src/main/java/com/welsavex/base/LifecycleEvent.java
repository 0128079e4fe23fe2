package com.welsavex.base;

/** The androidx Lifecycle.Event a scope ends at, by the same names. */
public enum LifecycleEvent {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
}
