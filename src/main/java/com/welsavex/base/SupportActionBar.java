package com.welsavex.base;

import androidx.appcompat.app.ActionBar;

public final class SupportActionBar {
    private final ActionBar bar;

    public SupportActionBar(ActionBar bar) {
        this.bar = bar;
    }

    public void showHomeUp(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }

    public void hideTitle() {
        bar.setDisplayShowTitleEnabled(false);
    }
}
