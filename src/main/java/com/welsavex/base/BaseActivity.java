/*
 * Screen helpers every activity inherits. Each one installs a listener on, or sets up once, views
 * that the subclass passes in. Nothing is stored on the activity itself; the listeners keep
 * references to the views.
 */
package com.welsavex.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The base of every screen.
 */
public class BaseActivity extends AppCompatActivity {

    /** The header is lifted by a shadow once the list is scrolled away from its top. */
    public void setupHeader(final ColorHeaderView header, RecyclerView list) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is true while the list can still scroll up, that is,
                // while it is not at its top. For example, after scrolling down 1px the header
                // gets 4dp of elevation, and back at the top it goes flat again.
                header.setElevation(recyclerView.canScrollVertically(-1) ? DimenUtil.dp(4) : 0);
            }
        });
    }

    /** Brings the decor list to the place of the last chosen decoration. */
    public void setupPanel(EditorLayout layout, DecorViewHolder panel) {
        // Falls back to index 0 when no selection has been saved. The layout argument is not used.
        panel.scrollToItem(PrefsProvider.get("").prefs.getInt("selected_index", 0));
    }

    /** The header keeps clear of the status bar and the footer of the navigation bar. */
    public void setupContainers(View header, View footer) {
        ViewCompat.setOnApplyWindowInsetsListener(header, (v, insets) -> {
            // Only the top padding is replaced, by the status bar inset. The insets are returned
            // unconsumed, so other views still receive them.
            v.setPadding(v.getPaddingLeft(), insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        ViewCompat.setOnApplyWindowInsetsListener(footer, (v, insets) -> {
            // Only the bottom padding changes, so the footer keeps its own top and side padding.
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.getSystemWindowInsetBottom());
            return insets;
        });
    }
}
