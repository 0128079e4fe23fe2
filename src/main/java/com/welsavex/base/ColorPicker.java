package com.welsavex.base;

/** The blank editor's colour helper; nothing calls it yet. */
public class ColorPicker {
    public interface Listener {
    }
}
