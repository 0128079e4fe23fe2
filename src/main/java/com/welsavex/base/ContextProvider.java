/*
 * Exposes the application object inherited from AppContext as a ContextWrapper through a static
 * getter.
 */
package com.welsavex.base;

import android.content.ContextWrapper;

public class ContextProvider extends AppContext {
    public static ContextWrapper getContext() {
        return application;
    }
}
