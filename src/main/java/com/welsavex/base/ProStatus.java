/*
 * The shared ProState, created by the JVM when Holder is first touched.
 */
package com.welsavex.base;

public class ProStatus extends ProState {
    public static final class Holder {
        public static final ProStatus INSTANCE = new ProStatus();
    }
}
