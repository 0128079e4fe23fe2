/*
 * One observer class serves four handler kinds, chosen by an int, with the handler cast at each
 * signal. The constructor subscribes to the scope, and the scope's completion disposes this
 * observer; after that, every isDisposed check drops the signal. onError and onComplete dispose
 * before calling the handler, so a second or reentrant terminal signal is ignored. Anything a
 * handler throws goes through fail.
 */
package com.welsavex.base;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * End of a chain: hands the signals to a handler until the chain ends or the scope completes, then
 * disposes the upstream and drops anything later. Errors the handler does not take, and errors the
 * handler throws, go to RxPlugins.onError.
 * Handler kinds: 0 Consumer of each value, 1 Runnable on completion, 2 BiConsumer of (value, null)
 * or (null, error), 3 SingleSubscriber.
 */
@SuppressWarnings("unchecked")
public class ScopedObserver<T> extends DisposableRef implements SingleSubscriber<T> {
    /**
     * The handler's runtime type must match kind, or the cast throws, and that error then goes
     * through fail like any handler exception.
     */
    final Object handler;
    final int kind;

    public ScopedObserver(DeferredCompletable scope, Consumer<? super T> onNext) {
        this(scope, onNext, 0);
    }

    ScopedObserver(DeferredCompletable scope, Object handler, int kind) {
        this.handler = handler;
        this.kind = kind;
        if (scope != null) {
            // The Disposable passed to this inner subscriber is dropped, so this class never
            // cancels its subscription to the scope.
            scope.subscribe(new SingleSubscriber<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(Object value) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    dispose();
                }
            });
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The upstream is stored through replace, and only when replace returns true does a kind 3
        // handler get onSubscribe, with this observer as its Disposable.
        if (DisposableHelper.replace(this, d) && kind == 3) {
            ((SingleSubscriber<T>) handler).onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(T value) {
        // Values after disposal or scope completion are dropped; kind 1 takes no value at all.
        if (isDisposed()) {
            return;
        }
        try {
            if (kind == 0) {
                ((Consumer<T>) handler).accept(value);
            } else if (kind == 2) {
                ((BiConsumer<T, Throwable>) handler).accept(value, null);
            } else if (kind == 3) {
                ((SingleSubscriber<T>) handler).onSuccess(value);
            }
        } catch (Throwable e) {
            // A throwing handler ends the chain: fail disposes the upstream and reports the error.
            fail(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isDisposed()) {
            return;
        }
        // Disposing first means anything the handler triggers already sees a finished observer.
        dispose();
        try {
            if (kind == 2) {
                ((BiConsumer<T, Throwable>) handler).accept(null, e);
            } else if (kind == 3) {
                ((SingleSubscriber<T>) handler).onError(e);
            } else {
                // Kinds 0 and 1 have no error path, so their errors are reported globally.
                RxPlugins.onError(e);
            }
        } catch (Throwable t) {
            fail(t);
        }
    }

    @Override
    public void onComplete() {
        if (isDisposed()) {
            return;
        }
        dispose();
        try {
            if (kind == 1) {
                ((Runnable) handler).run();
            } else if (kind == 3) {
                ((SingleSubscriber<T>) handler).onComplete();
            }
        } catch (Throwable e) {
            fail(e);
        }
    }

    void fail(Throwable e) {
        // ErrorReporter.throwIfFatal runs first; only if it returns is the observer disposed and
        // the error reported.
        ErrorReporter.throwIfFatal(e);
        dispose();
        RxPlugins.onError(e);
    }
}
