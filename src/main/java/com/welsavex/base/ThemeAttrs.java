/*
 * Groups theme attribute ids in a fixed order. A TypedArray obtained with ABOUT_PAGE is indexed in
 * that same order, 0 to 3.
 */
package com.welsavex.base;

import com.welsavex.colorpalette.R;

public final class ThemeAttrs {
    /** Header background, content scrim, text colour, navigation icon (values in res/values/about.xml). */
    public static final int[] ABOUT_PAGE = {
        R.attr.aboutPageHeaderBackground,
        R.attr.aboutPageHeaderContentScrim,
        R.attr.aboutPageHeaderTextColor,
        R.attr.aboutPageNavigationIcon,
    };
}
