/*
 * Shows the last-chosen decoration on the decor panel that DecorPanelView builds, and exposes that
 * panel's layout button, menu button and slider under new names. showChosen reads one EditorState
 * and refreshes the title, the lock icon and the slider together.
 */
package com.welsavex.base;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.welsavex.colorpalette.R;

import java.util.List;

/** The palette editor's decor panel: titleView, extraButton and slider are its layout button, menu button and slider. */
public class DecorViewHolder extends DecorPanelView {
    public final TextView titleView;
    public final MaterialButton extraButton;
    public final SliderPanel slider;

    public DecorViewHolder(Context context) {
        super(context);
        titleView = layoutButton;
        extraButton = menuButton;
        slider = intensitySlider;
    }

    public void scrollToItem(int position) {
        // Passes the same list position straight to the panel's centerItem.
        centerItem(position);
    }

    /** Shows the decoration chosen last: its place in the list, its lock icon while not pro, and its level. */
    public void showChosen(EditorState state) {
        List<DecorType> chosen = state.decorTypes;
        // An empty list shows as DecorType.NONE; otherwise the most recently added type wins, so a
        // list [A, C] shows C.
        DecorType type = chosen.isEmpty() ? DecorType.NONE : chosen.get(chosen.size() - 1);
        // NONE gets the plain title. Any other type gets a 1-based number over the count of
        // DecorOrder.TYPES, so ordinal 2 with 9 types gives the arguments 3 and 9.
        titleView.setText(type == DecorType.NONE ? getContext().getString(R.string.palette_layout)
                : getContext().getString(R.string.palette_layout_id, type.ordinal() + 1, DecorOrder.TYPES.length));
        // The icon goes in the right-hand slot, and passing 0 clears it, so the lock disappears
        // once pro is set and showChosen runs again.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, type.isProFeature() && !ProFlags.INSTANCE.pro ? R.drawable.ic_lock_line : 0, 0);
        // For an EditState this level comes from its PropStore, which adds an entry for the type
        // when it looks it up.
        slider.setValue(state.level(type));
    }
}
