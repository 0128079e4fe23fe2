/*
 * Has only the Context constructor, so it can be created in code but not inflated from layout XML.
 */
package com.welsavex.base;

import android.content.Context;

import com.google.android.material.switchmaterial.SwitchMaterial;

/** The switch at the end of a setting row. */
public final class SwitchRow extends SwitchMaterial {
    public SwitchRow(Context context) {
        super(context);
    }
}
