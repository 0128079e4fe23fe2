/*
 * Defers editor work for the palette HomeActivity, chosen by code. As a Consumer, code 0 handles a
 * tap on a decor item; as a Runnable, code 2 loads a photo. The data object must have the type its
 * code expects, because each branch casts it.
 */
package com.welsavex.base;

import android.net.Uri;

import com.welsavex.palette.activity.HomeActivity;

import java.util.function.Consumer;

/**
 * 0: a tap on a decor item (data: the panel) selects it in its group, or clears it when selected, and
 * redraws the photo with the slider showing the chosen decoration's value. 2: loads the photo (data:
 * its Uri) once the layout has been measured.
 */
public class DelayedAction implements Consumer<DecorItem>, Runnable {
    private final HomeActivity activity;
    private final int code;
    private final Object data;

    public DelayedAction(HomeActivity activity, int code, Object data) {
        this.activity = activity;
        this.code = code;
        this.data = data;
    }

    @Override
    public void accept(DecorItem item) {
        switch (code) {
            case 0:
                DecorViewHolder panel = (DecorViewHolder) data;
                // The selection happens first so that showChosen and the redraw below both see the
                // new choice in editorState.
                activity.selectDecorItem(panel, item.type.getType(), item, true);
                panel.showChosen(activity.editorState);
                // Invalidating the image area reruns its dispatchDraw, which draws the decorations
                // from the state again.
                activity.editorLayout.getImageLayout().invalidate();
                break;
        }
    }

    @Override
    public void run() {
        switch (code) {
            case 2:
                activity.processImage((Uri) data);
                break;
        }
    }
}
