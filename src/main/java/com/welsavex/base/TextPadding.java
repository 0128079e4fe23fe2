/*
 * Immutable four-sided int padding for TextSticker.padding, for example 8, 4, 8, 4 around a
 * background sticker in the tests.
 */
package com.welsavex.base;

public class TextPadding {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public TextPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getPaddingLeft() {
        return left;
    }

    public int getPaddingTop() {
        return top;
    }

    public int getPaddingRight() {
        return right;
    }

    public int getPaddingBottom() {
        return bottom;
    }
}
