/*
 * Set as a listener, it makes a view clickable while its clicks do nothing.
 */
package com.welsavex.base;

import android.view.View;

/** A click that does nothing. */
public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
