/*
 * Each time insets arrive, the listener runs the decor view's own inset handling and uses the
 * insets that handling returns. The top inset replaces the header's top padding, and the bottom
 * inset is added to the fixed paddingBottom rather than to the list's current padding, so repeated
 * calls do not stack.
 */
package com.welsavex.base;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.palette.activity.AboutActivity;

/**
 * Lets the decor view handle the insets first, then pads the header by the status bar and the list by what is left
 * of the navigation bar, and consumes the rest so the content draws under the status bar.
 */
public final class StatusBarInsetsListener implements OnApplyWindowInsetsListener {
    private final AboutActivity activity;
    private final View decorView;
    private final View headerLayout;
    private final int paddingBottom;

    public StatusBarInsetsListener(AboutActivity activity, View decorView, View headerLayout, int paddingBottom) {
        this.activity = activity;
        this.decorView = decorView;
        this.headerLayout = headerLayout;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        WindowInsetsCompat rest = ViewCompat.onApplyWindowInsets(decorView, insets);
        // Only the top padding changes: a 24px status bar sets the header's top padding to 24.
        headerLayout.setPadding(headerLayout.getPaddingLeft(), rest.getSystemWindowInsetTop(),
            headerLayout.getPaddingRight(), headerLayout.getPaddingBottom());
        RecyclerView list = activity.recyclerView;
        // With paddingBottom 16 and a 48px navigation bar, the list's bottom padding is 64 on
        // every call.
        list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(),
            paddingBottom + rest.getSystemWindowInsetBottom());
        // Consuming the insets here leaves none for views further down.
        return rest.consumeSystemWindowInsets();
    }
}
