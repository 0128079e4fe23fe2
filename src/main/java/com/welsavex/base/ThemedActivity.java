/*
 * setToolbar installs the toolbar as the support action bar, then re-applies the current title so
 * that the new bar shows it.
 */
package com.welsavex.base;

import androidx.appcompat.widget.Toolbar;

/** Base of the about screen: a toolbar as the action bar, whose title the subclass shows through setTitle. */
public class ThemedActivity extends BaseActivity {
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        setTitle(getTitle());
    }
}
