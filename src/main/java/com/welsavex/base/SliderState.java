/*
 * A mutable holder with one public int, set and read directly.
 */
package com.welsavex.base;

/** The slider value (0..100) of one decoration. */
public class SliderState {
    public int value;
}
