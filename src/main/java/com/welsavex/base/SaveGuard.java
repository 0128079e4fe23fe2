/*
 * Static pass-through to ProFeatureChecker.usesProFeature, returning its result unchanged.
 */
package com.welsavex.base;

public class SaveGuard {
    /** True when saving must wait for pro or a reward; see ProFeatureChecker. */
    public static boolean canSave(EditorState state) {
        return ProFeatureChecker.usesProFeature(state);
    }
}
