/*
 * Holds only an empty Listener interface, which the editor implements as a marker.
 */
package com.welsavex.base;

/** The blank editor's colour helper; its Listener is the editor. */
public class ColorPicker {
    public interface Listener {
    }
}
