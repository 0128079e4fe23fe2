/*
 * Lets a tap anywhere on a settings row toggle its SwitchRow. Being a CompoundButton, the switch
 * then notifies its checked-change listener.
 */
package com.welsavex.base;

import android.view.View;

/** Flips the row's switch when the row is tapped. */
public final class SwitchClickListener implements View.OnClickListener {
    private final SwitchRow switchRow;

    public SwitchClickListener(SwitchRow switchRow) {
        this.switchRow = switchRow;
    }

    @Override
    public void onClick(View v) {
        switchRow.toggle();
    }
}
