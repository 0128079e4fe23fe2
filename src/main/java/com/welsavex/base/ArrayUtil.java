/*
 * Passes indexOf to IndexUtil unchanged and returns its result.
 */
package com.welsavex.base;

public class ArrayUtil {
    public static int indexOf(Object[] array, Object value) {
        return IndexUtil.indexOf(array, value);
    }
}
