package com.welsavex.base;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogBuilder extends AlertDialog.Builder {
    public DialogBuilder(Context context) {
        super(context);
    }
}
