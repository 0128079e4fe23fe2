/*
 * Static factories: bind and bindScope both wrap a DisposeScope in a new LifecycleDisposer, and
 * createButton makes an AppButton.
 */
package com.welsavex.base;

import android.content.Context;

public class LifecycleBinder {
    public static LifecycleDisposer bind(DisposeScope scope) {
        return new LifecycleDisposer(scope);
    }

    public static LifecycleDisposer bindScope(DisposeScope scope) {
        return bind(scope);
    }

    public static AppButton createButton(Context context) {
        return new AppButton(context);
    }
}
