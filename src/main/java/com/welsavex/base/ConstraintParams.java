package com.welsavex.base;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Layout params of a view in a ConstraintLayout. */
public class ConstraintParams extends ConstraintLayout.LayoutParams {
    public ConstraintParams(int width, int height) {
        super(width, height);
    }
}
