/*
 * Wraps one source with a single operator chosen by code and relays its signals to one subscriber.
 * For code 3 the subscription to the source is moved onto the given Scheduler. For every other
 * code, a Stage sits between source and subscriber and runs fn on each value or error. It then
 * forwards, replaces, drops or fails the signal. Stage's done flag keeps anything from reaching
 * downstream after it has sent an error or a completion.
 */
package com.welsavex.base;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * One operator over a source. code 0 = doOnNext (fn is a Consumer), 1 = filter (Predicate),
 * 2 = map (Function), 3 = subscribeOn (fn is the Scheduler the source is subscribed on),
 * 4 = doOnEvent (BiConsumer of (value, null) or (null, error); OperatorSingle code 0).
 */
public class OperatorSource<T> extends RxSource<T> {
    final ErrorReporter<?> source;
    /**
     * Its runtime type must match code, because Stage casts it unchecked on every signal.
     */
    final Object fn;
    final int code;

    public OperatorSource(ErrorReporter<?> source, Object fn, int code) {
        this.source = source;
        this.fn = fn;
        this.code = code;
    }

    @Override
    public void subscribeActual(SingleSubscriber<? super T> observer) {
        if (code == 3) {
            // The parent reaches downstream before the work is scheduled, so the subscriber holds
            // its Disposable at once, while the source is subscribed later on the scheduler's
            // thread.
            SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer);
            observer.onSubscribe(parent);
            DisposableHelper.replace(parent.task, ((Scheduler) fn).scheduleDirect(new SubscribeTask(parent, 14, source)));
        } else {
            // Each subscription gets its own Stage, so done and upstream belong to one subscriber.
            source.subscribe(new Stage(observer));
        }
    }

    /** Applies fn to one subscription's signals. A throwing fn ends the subscription with its error. */
    @SuppressWarnings("unchecked")
    final class Stage implements SingleSubscriber<Object> {
        final SingleSubscriber<? super T> downstream;
        Disposable upstream;
        /**
         * Set on the first error or completion, or when fn throws; every later signal is dropped.
         */
        boolean done;

        Stage(SingleSubscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(Object value) {
            if (done) {
                return;
            }
            // Starts as the input, so every code except 2 forwards the value unchanged: doOnNext
            // with 5 passes 5 on.
            Object result = value;
            try {
                switch (code) {
                    case 0:
                        ((Consumer<Object>) fn).accept(value);
                        break;
                    case 1:
                        // A rejected value returns with no signal at all. With a predicate v > 0,
                        // the value 0 leaves downstream hearing nothing from this value.
                        if (!((Predicate<Object>) fn).test(value)) {
                            return;
                        }
                        break;
                    case 2:
                        // With x -> x * 2, the value 3 becomes 6, and 6 is what downstream
                        // receives.
                        result = ((Function<Object, Object>) fn).apply(value);
                        break;
                    case 4:
                        ((BiConsumer<Object, Throwable>) fn).accept(value, null);
                        break;
                }
            } catch (Throwable e) {
                throwIfFatal(e);
                // Upstream is disposed and done is set before onError, so the source stops and any
                // late signal from it is ignored.
                upstream.dispose();
                done = true;
                downstream.onError(e);
                return;
            }
            downstream.onSuccess((T) result);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                return;
            }
            done = true;
            if (code == 4) {
                try {
                    ((BiConsumer<Object, Throwable>) fn).accept(null, e);
                } catch (Throwable t) {
                    throwIfFatal(t);
                    // The callback's failure rides along as a suppressed exception; downstream
                    // still gets the original error.
                    e.addSuppressed(t);
                }
            }
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            // Completion passes straight through for every code; fn never sees it, not even for
            // code 4.
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }
    }
}
