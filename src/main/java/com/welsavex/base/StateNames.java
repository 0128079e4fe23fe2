/*
 * ORDER is the same array object as DecorOrder.TYPES, so a change to either shows in both.
 */
package com.welsavex.base;

public class StateNames {
    public static final DecorType[] ORDER = DecorOrder.TYPES;
}
