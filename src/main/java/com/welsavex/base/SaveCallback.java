/*
 * One-method callback with no arguments, called once a save has finished.
 */
package com.welsavex.base;

/** Told by SaveAction once the picture is in the gallery. */
public interface SaveCallback {
    void onImageSaved();
}
