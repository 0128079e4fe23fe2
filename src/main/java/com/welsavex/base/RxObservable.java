package com.welsavex.base;

/** Name of the observable base (BaseFlowable). */
public abstract class RxObservable<T> extends BaseFlowable<T> {
}
