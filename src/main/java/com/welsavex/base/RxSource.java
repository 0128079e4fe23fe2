package com.welsavex.base;

/** Name of the observable base that the concrete observables extend. */
public abstract class RxSource<T> extends RxObservable<T> {
}
