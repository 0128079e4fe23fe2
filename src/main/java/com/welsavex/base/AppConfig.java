package com.welsavex.base;

public class AppConfig {
    public static int reportLevel;
}
