/*
 * One decoration class with two modes chosen by an int. The offsets for each child are computed
 * from its adapter position, with sizes in dp converted through DimenUtil.dp. Any other mode
 * leaves the rect unchanged.
 */
package com.welsavex.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

/** Mode 1: space above each row (more above headers). Mode 0: side margins and space below the last row. */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final MultiTypeAdapter adapter;
    private final int mode;

    public SpacingDecoration(MultiTypeAdapter adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position is used to index adapter.getItems(), so it must match the adapter's
        // list.
        int position = parent.getChildLayoutPosition(view);
        switch (mode) {
            case 1:
                // A HeaderItem gets 16dp above it; every other row gets 8dp.
                outRect.top = DimenUtil.dp(adapter.getItems().get(position) instanceof HeaderItem ? 16.0F : 8.0F);
                break;
            case 0:
                outRect.left = DimenUtil.dp(16.0F);
                // right copies left, so both sides get 16dp.
                outRect.right = outRect.left;
                // Only the last row gets a bottom gap: with 10 items, that is position 9.
                if (position == adapter.getItemCount() - 1) {
                    outRect.bottom = outRect.left;
                }
                break;
        }
    }
}
