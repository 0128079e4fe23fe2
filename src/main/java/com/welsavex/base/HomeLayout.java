/*
 * Reuses EditorLayout's views under the blank editor's names and replaces the photo's params with
 * RuleLineView.OffsetParams. As a result ImageLayout centres the photo using EditState offsets
 * instead of alignment fractions. setData must therefore be given an EditState.
 */
package com.welsavex.base;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.welsavex.base.widget.text_sticker.TextStickerView;

/** The blank editor's layout; its photo is placed by RuleLineView.OffsetParams from EditState. */
public class HomeLayout extends EditorLayout {
    public final MaterialButton settingsButton;
    public final MaterialButton saveButton;
    public final LinearLayout toolbarView;
    public final View bottomView;
    public final TextStickerView textStickerView;
    /**
     * Not set here; stays null until other code assigns it.
     */
    public View placeholderTouchArea;
    public View activeEditor;

    public HomeLayout(Context context) {
        super(context);
        settingsButton = mainButton;
        saveButton = actionButton;
        toolbarView = bottomBar;
        bottomView = extraView;
        textStickerView = stickerView;
        // Replaces the PercentLayoutParams set by the superclass. The inherited setData would
        // throw on these params, which is why setData is overridden below.
        imageView.setLayoutParams(new RuleLineView.OffsetParams(WRAP_CONTENT, WRAP_CONTENT));
    }

    @Override
    public void setData(EditorState state) {
        imageLayout.state = state;
        RuleLineView.OffsetParams params = (RuleLineView.OffsetParams) imageView.getLayoutParams();
        // Passing a plain EditorState throws ClassCastException here.
        params.offsetX = ((EditState) state).offsetX;
        params.offsetY = ((EditState) state).offsetY;
    }
}
