package com.welsavex.base.app;

import android.app.Application;

import com.welsavex.base.AppContext;

public class BaseApp extends Application {
    @Override
    public void onCreate() {
        AppContext.init(this);
        super.onCreate();
    }
}
