/*
 * Two public aliases, INSTANCE and instance, for the same ProStatus singleton.
 */
package com.welsavex.base;

public class ProFlags {
    public static final ProState INSTANCE = ProStatus.Holder.INSTANCE;
    public static final ProState instance = INSTANCE;
}
