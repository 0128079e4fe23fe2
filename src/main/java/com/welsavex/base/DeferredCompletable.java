/*
 * A completable whose code picks one of two modes. Mode 0 holds its subscribers until complete()
 * releases them all at once. Mode 2 runs its Runnable on each subscription and completes or errors
 * depending on how the Runnable ends. Each subscriber gets its own DisposableRef through
 * onSubscribe before any other signal.
 */
package com.welsavex.base;

import java.util.ArrayList;
import java.util.List;

/**
 * code 2 = fromAction: runs the action on subscription, then completes.
 * code 0 = completes its subscribers when complete() is called (DisposeScope).
 */
public class DeferredCompletable extends RxCompletable {
    final int code;
    final Runnable action;
    final List<SingleSubscriber<? super Object>> waiting = new ArrayList<>();
    /**
     * Set by complete(); after that, new mode-0 subscribers complete at once instead of waiting.
     */
    boolean completed;

    public DeferredCompletable(int code, Runnable action) {
        this.code = code;
        this.action = action;
    }

    @Override
    public void subscribeActual(SingleSubscriber<? super Object> observer) {
        DisposableRef d = new DisposableRef();
        observer.onSubscribe(d);
        // With any code other than 0 or 2, the subscriber gets onSubscribe and never a terminal
        // signal.
        switch (code) {
            case 0:
                if (completed) {
                    observer.onComplete();
                } else {
                    waiting.add(observer);
                }
                break;
            case 2:
                try {
                    action.run();
                } catch (Throwable e) {
                    // Only non-fatal throwables reach onError; throwIfFatal rethrows VM and
                    // linkage errors to the caller.
                    throwIfFatal(e);
                    observer.onError(e);
                    return;
                }
                // A subscriber that disposed its ref while the action ran gets no completion.
                if (!d.isDisposed()) {
                    observer.onComplete();
                }
                break;
        }
    }

    void complete() {
        // The flag is set before the loop, so a subscriber that subscribes from inside an
        // onComplete completes directly. Otherwise it would be added to the list being iterated
        // and the loop would throw ConcurrentModificationException.
        completed = true;
        for (SingleSubscriber<? super Object> observer : waiting) {
            observer.onComplete();
        }
        // Cleared so the released subscribers are neither kept nor completed a second time.
        waiting.clear();
    }
}
