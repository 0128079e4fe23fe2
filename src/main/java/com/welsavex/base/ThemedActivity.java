package com.welsavex.base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

/** Base of the about screen: a toolbar as the action bar, whose title the subclass shows through setTitle. */
public class ThemedActivity extends BaseActivity {
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        setTitle(getTitle());
    }

    public SupportActionBar actionBarCompat() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new SupportActionBar(bar);
    }

    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }
}
