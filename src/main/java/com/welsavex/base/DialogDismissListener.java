/*
 * A single-method callback that the implementer receives when a dialog is dismissed.
 */
package com.welsavex.base;

/** Told by ProFeatureDialog when it goes away. */
public interface DialogDismissListener {
    void onDialogDismissed();
}
