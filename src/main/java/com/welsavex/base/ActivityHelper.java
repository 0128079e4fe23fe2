package com.welsavex.base;

/** The palette editor's activity helper. */
public class ActivityHelper {
}
