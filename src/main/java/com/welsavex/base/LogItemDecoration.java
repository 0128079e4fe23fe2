/*
 * Fixes the orientation to vertical, so horizontal divider lines separate rows stacked top to
 * bottom.
 */
package com.welsavex.base;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** Divider line between the rows of the log list. */
public final class LogItemDecoration extends DividerItemDecoration {
    public LogItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
