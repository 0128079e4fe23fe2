/*
 * Lifecycle callback whose onDestroy handler reads the value field of PermissionConstants and then
 * ends by throwing, so it never returns normally.
 */
package com.welsavex.base.handler;

import com.welsavex.base.LifecycleCallbacks;
import com.welsavex.base.LifecycleHost;
import com.welsavex.base.PermissionConstants;

final class PermissionInterceptor$PopupLifecycleObserver implements LifecycleCallbacks {
    @Override
    public final void onDestroy(LifecycleHost lifecycleOwner) {
        int value = PermissionConstants.value;
        throw null;
    }
}
