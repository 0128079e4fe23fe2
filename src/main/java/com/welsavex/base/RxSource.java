package com.welsavex.base;

/** The base that the concrete observables extend. */
public abstract class RxSource<T> extends RxObservable<T> {
}
