/*
 * Supplies the DISPOSED sentinel that a DisposableRef holds once it is cancelled, and replace(),
 * which stores a new disposable unless cancellation has already happened.
 */
package com.welsavex.base;

/** DISPOSED marks a DisposableRef that has been disposed. */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }

    /** Stores d in ref, or disposes d when ref is already disposed. Returns whether d was stored. */
    public static boolean replace(DisposableRef ref, Disposable d) {
        // Retries when another thread changed the ref between get and compareAndSet. The previous
        // holder is overwritten, not disposed.
        for (;;) {
            Disposable current = ref.get();
            if (current == DISPOSED) {
                d.dispose();
                return false;
            }
            if (ref.compareAndSet(current, d)) {
                return true;
            }
        }
    }
}
