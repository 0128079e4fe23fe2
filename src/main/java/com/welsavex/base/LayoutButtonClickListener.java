/*
 * Finds the first row in bindingState.allItems whose type is the last entry of decorTypes, and
 * asks the decor panel to center it.
 */
package com.welsavex.base;

import android.view.View;

import com.welsavex.blank.activity.HomeActivity;

import java.util.List;

/** The layout title brings the layout chosen last into view in the decor list. */
public class LayoutButtonClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public LayoutButtonClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<DecorType> chosen = activity.editState.decorTypes;
        List<DecorItem> items = activity.bindingState.allItems;
        // With nothing chosen the loop never runs and row 0 is centered. If the last choice is the
        // third row's type, position ends at 2.
        int position = 0;
        while (!chosen.isEmpty() && items.get(position).type != chosen.get(chosen.size() - 1)) {
            position++;
        }
        activity.layoutView.decorPanel.centerItem(position);
    }
}
