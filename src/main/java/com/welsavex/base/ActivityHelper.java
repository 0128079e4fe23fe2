package com.welsavex.base;

/** The type of the editor's activityHelper field, which nothing sets. */
public class ActivityHelper {
}
