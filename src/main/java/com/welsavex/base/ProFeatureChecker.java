/*
 * Static check that combines the global pro flag with the decoration types chosen in an
 * EditorState.
 */
package com.welsavex.base;

public class ProFeatureChecker {
    /** True when a chosen decoration is a pro feature and the user has not bought pro. */
    public static boolean usesProFeature(EditorState state) {
        if (ProFlags.INSTANCE.pro) {
            return false;
        }
        // Returns at the first pro type found; an empty decorTypes gives false.
        for (DecorType type : state.decorTypes) {
            if (type.isProFeature()) {
                return true;
            }
        }
        return false;
    }
}
