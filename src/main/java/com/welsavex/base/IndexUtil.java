/*
 * Linear search that returns the first matching index.
 */
package com.welsavex.base;

public class IndexUtil {
    /** The place of value in array, or -1. */
    public static int indexOf(Object[] array, Object value) {
        for (int i = 0; i < array.length; i++) {
            // Compares by identity, not equals, so an equal but distinct object gives -1.
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
