/*
 * Appends an int's decimal text to a string; StringFormatter.format does the same with the
 * arguments reversed.
 */
package com.welsavex.base;

public class TextUtil {
    public static String concat(String text, int number) {
        return text + number;
    }
}
