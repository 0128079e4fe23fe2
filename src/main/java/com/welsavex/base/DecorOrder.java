/*
 * TYPES is one shared copy of DecorType.values(); writing into it changes the order for every
 * reader.
 */
package com.welsavex.base;

/** The order of the decor list; "selected_index" is a place in it. */
public class DecorOrder {
    public static final DecorType[] TYPES = DecorType.values();
}
