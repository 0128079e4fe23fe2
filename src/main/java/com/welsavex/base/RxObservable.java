package com.welsavex.base;

/** The observable base: a BaseFlowable. */
public abstract class RxObservable<T> extends BaseFlowable<T> {
}
