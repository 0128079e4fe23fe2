/*
 * Base of the reactive sources: subscribe goes straight to subscribeActual, which each source
 * overrides to send its signals, and a Consumer overload wraps the callback in a ScopedObserver.
 * Static helpers provide the app Context, separate fatal errors from recoverable ones, and forward
 * errors to the analytics service held by GlobalServices.
 */
package com.welsavex.base;

import android.content.Context;

import java.util.function.Consumer;

/**
 * Root of every reactive source (observables, singles, maybes, completables; see SingleSubscriber
 * for the signals) and the app's error reporting entry.
 */
public class ErrorReporter<T> {

    public static Context getContext() {
        return AppContext.get();
    }

    /** Rethrows the errors the app cannot recover from. */
    public static void throwIfFatal(Throwable e) {
        // Any other throwable returns normally, so the caller can deliver it as an error signal.
        if (e instanceof VirtualMachineError) {
            throw (VirtualMachineError) e;
        }
        if (e instanceof LinkageError) {
            throw (LinkageError) e;
        }
    }

    /** Logs the error and sends it to App Center. */
    public static void report(Throwable e) {
        ((AnalyticsService) GlobalServices.INSTANCE.analytics).reportError(e);
    }

    public final void subscribe(SingleSubscriber<? super T> observer) {
        subscribeActual(observer);
    }

    /** Takes each value; an error goes to RxPlugins.onError. */
    public final void subscribe(Consumer<? super T> onNext) {
        // No scope is given: the ScopedObserver's first argument is null.
        subscribe(new ScopedObserver<T>(null, onNext));
    }

    /** Each source overrides this; a plain ErrorReporter emits nothing. */
    public void subscribeActual(SingleSubscriber<? super T> observer) {
    }

    /** The reporter and its client are this one object. */
    public static final class Holder {
        public static final Holder INSTANCE = new Holder();

        /**
         * Both fields point back at the singleton, so reporter.client.report(e) still reaches
         * ErrorReporter.report.
         */
        public final Holder reporter = this;
        public final Holder client = this;

        public void report(Throwable e) {
            ErrorReporter.report(e);
        }
    }
}
