/*
 * FrameLayout params with two extra fractions that a custom parent reads to place the child.
 */
package com.welsavex.base;

import android.widget.FrameLayout;

/** Places a child's centre at percentX/percentY of the parent's size (see EditorLayout.ImageLayout). */
public class PercentLayoutParams extends FrameLayout.LayoutParams {
    /**
     * 0.5 centres the child on that axis; SaveAction reads a value above or below 0.5 as free
     * space on the other side.
     */
    public float percentX = 0.5f;
    public float percentY = 0.5f;

    public PercentLayoutParams(int width, int height) {
        super(width, height);
    }
}
