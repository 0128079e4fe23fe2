package com.welsavex.base;

import androidx.fragment.app.FragmentManager;

public class FragmentHost {
    public final FragmentManager manager;

    public FragmentHost(FragmentManager manager) {
        this.manager = manager;
    }
}
