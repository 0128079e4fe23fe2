/*
 * Runs header work chosen by code. Only code 8 does anything: it copies the hosting activity's
 * title onto the ColorHeaderView.
 */
package com.welsavex.base;

import android.app.Activity;

public final class HeaderRunnable implements Runnable {
    private final int code;
    private final ColorHeaderView header;

    public HeaderRunnable(int code, ColorHeaderView header) {
        this.code = code;
        this.header = header;
    }

    @Override
    public void run() {
        switch (code) {
            case 8: // the activity's title on the header
                // The header's context must be the Activity itself; a wrapped context throws
                // ClassCastException here.
                header.setText(((Activity) header.getContext()).getTitle());
                break;
        }
    }
}
