/*
 * Ties a mode-0 DeferredCompletable to an androidx Lifecycle. The constructor registers the scope
 * as an observer, and the first matching event unregisters it and completes every waiting
 * subscriber. All other events are ignored.
 */
package com.welsavex.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** A scope that completes when its lifecycle owner reaches the event. */
public class DisposeScope extends DeferredCompletable implements LifecycleEventObserver {
    final Lifecycle.Event event;

    DisposeScope(LifecycleOwner owner, Lifecycle.Event event) {
        super(0, null);
        this.event = event;
        // With the usual LifecycleRegistry, adding an observer replays the upward events up to the
        // owner's current state. A scope for an event the owner has already passed on the way up
        // therefore completes straight away.
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == this.event) {
            // Removed before completing, so the scope completes only once.
            source.getLifecycle().removeObserver(this);
            complete();
        }
    }
}
