/*
 * Builds the editor's bottom panel in code as a vertical stack: a row of four borderless buttons,
 * an intensity slider inset by 8 dp, and a horizontal decor list. The panel attaches no listeners
 * or adapter; these come from outside through the public final fields. centerItem defers its
 * scroll with post because measured widths are known only after layout.
 */
package com.welsavex.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.welsavex.colorpalette.R;

/** The decor panel: a row of buttons (layout title, option, menu, more), the intensity slider and the decor list. */
public class DecorPanelView extends LinearLayout {
    public final TextView layoutButton;
    public final MaterialButton optionButton;
    public final MaterialButton menuButton;
    public final MaterialButton moreButton;
    public final SliderPanel intensitySlider;
    public final RecyclerView decorList;

    public DecorPanelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(ResourceUtil.color(context, R.color.editor_panel_background));
        LinearLayout row = new LinearLayout(context);
        // Buttons are added left to right in this order, which is their order on screen.
        layoutButton = button(row, R.string.palette_layout);
        optionButton = button(row, R.string.editor_option);
        menuButton = button(row, R.string.editor_menu);
        moreButton = button(row, R.string.editor_more);
        ((LayoutParams) layoutButton.getLayoutParams()).weight = 1;
        layoutButton.setMaxLines(1);
        addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        intensitySlider = new SliderPanel(context);
        LayoutParams sliderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sliderParams.leftMargin = sliderParams.rightMargin = DimenUtil.dp(8);
        addView(intensitySlider, sliderParams);

        decorList = new RecyclerView(context);
        decorList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        decorList.setPadding(0, 0, 0, DimenUtil.dp(8));
        addView(decorList, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private static MaterialButton button(LinearLayout row, int text) {
        MaterialButton button = new MaterialButton(row.getContext(), null, R.attr.borderlessButtonStyle);
        button.setText(text);
        // Clearing both the TextView and the View minimum widths lets each button shrink to its
        // text.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        row.addView(button, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return button;
    }

    /** Scrolls the list so that the item at position sits in its middle, once the list has been laid out. */
    public void centerItem(int position) {
        // post runs the scroll after the pending layout, when the widths are known.
        decorList.post(() -> {
            View item = decorList.getChildAt(0);
            // The first child's width stands for every item, since all rows share decor_item_size;
            // with no child yet, the offset is half the list's width. For example, a 1080 px list
            // with 200 px items gives an offset of 440.
            int itemWidth = item == null ? 0 : item.getWidth();
            ((LinearLayoutManager) decorList.getLayoutManager())
                    .scrollToPositionWithOffset(position, (decorList.getWidth() - itemWidth) / 2);
        });
    }
}
