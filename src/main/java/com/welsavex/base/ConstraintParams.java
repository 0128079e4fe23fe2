package com.welsavex.base;

import androidx.constraintlayout.widget.ConstraintLayout;

/** ConstraintLayout.LayoutParams under the project's name. */
public class ConstraintParams extends ConstraintLayout.LayoutParams {
    public ConstraintParams(int width, int height) {
        super(width, height);
    }
}
