/*
 * Builds a label by appending an int's decimal text to a prefix string.
 */
package com.welsavex.base;

public class StringFormatter {
    /** The prefix followed by the number, e.g. format(2, "click_decor_") is "click_decor_2". */
    public static String format(int value, String prefix) {
        return prefix + value;
    }
}
