/*
 * Lists every decoration with the parameters DecorDrawer reads: layout family, edge, swatch count
 * and style bits, plus a pro flag. The constant order is the order of DecorType.values(), which
 * DecorOrder.TYPES exposes as the list order, so inserting or moving a constant shifts every later
 * position. getType puts every decoration in the same selection group.
 */
package com.welsavex.base;

import static com.welsavex.base.DecorDrawer.BOTTOM;
import static com.welsavex.base.DecorDrawer.CARD;
import static com.welsavex.base.DecorDrawer.CHIPS;
import static com.welsavex.base.DecorDrawer.CIRCLES;
import static com.welsavex.base.DecorDrawer.CODES;
import static com.welsavex.base.DecorDrawer.DIVERGING;
import static com.welsavex.base.DecorDrawer.LEFT;
import static com.welsavex.base.DecorDrawer.OVERLAP;
import static com.welsavex.base.DecorDrawer.RIGHT;
import static com.welsavex.base.DecorDrawer.SEQUENTIAL;
import static com.welsavex.base.DecorDrawer.STRIP;
import static com.welsavex.base.DecorDrawer.TOP;

/**
 * The decorations in list order: the layout family, the edge it sits on, the number of swatches
 * (0 = as many as the photo gives), the style bits DecorDrawer reads, and whether it is a pro
 * feature.
 */
public enum DecorType {
    /**
     * NONE has layout 0, which DecorDrawer.draw treats as nothing to paint.
     */
    NONE(0, 0, 0, 0, false),
    /**
     * A count of 5 with CODES means at most five labelled swatches; there are fewer when the photo
     * gives fewer colours, because coded cells are clamped to the photo's colours.
     */
    PALETTE_LEFT(STRIP, LEFT, 5, CODES, false),
    PALETTE_TOP(STRIP, TOP, 5, CODES, false),
    PALETTE_RIGHT(STRIP, RIGHT, 5, CODES, false),
    PALETTE_BOTTOM(STRIP, BOTTOM, 5, CODES, false),
    PALETTE_LEFT_B(STRIP, LEFT, 5, CARD, true),
    PALETTE_RIGHT_B(STRIP, RIGHT, 5, CARD, true),
    PALETTE_LEFT_WITHOUT_CODE(STRIP, LEFT, 5, 0, false),
    PALETTE_TOP_WITHOUT_CODE(STRIP, TOP, 5, 0, false),
    PALETTE_RIGHT_WITHOUT_CODE(STRIP, RIGHT, 5, 0, false),
    PALETTE_BOTTOM_WITHOUT_CODE(STRIP, BOTTOM, 5, 0, false),
    /**
     * A count of 0 draws at least eight swatches, blending colours when the photo gives fewer.
     */
    PALETTE_LEFT_WITHOUT_CODE_MAX(STRIP, LEFT, 0, 0, true),
    PALETTE_TOP_WITHOUT_CODE_MAX(STRIP, TOP, 0, 0, true),
    PALETTE_RIGHT_WITHOUT_CODE_MAX(STRIP, RIGHT, 0, 0, true),
    PALETTE_BOTTOM_WITHOUT_CODE_MAX(STRIP, BOTTOM, 0, 0, true),
    /**
     * OVERLAP packs five circles at the middle of the edge; the SPREAD variants below leave it out
     * and space their circles over the whole length.
     */
    CIRCLES_OVERLAP_LEFT(CIRCLES, LEFT, 5, OVERLAP, false),
    CIRCLES_OVERLAP_RIGHT(CIRCLES, RIGHT, 5, OVERLAP, false),
    CIRCLES_OVERLAP_TOP(CIRCLES, TOP, 5, OVERLAP, false),
    CIRCLES_OVERLAP_BOTTOM(CIRCLES, BOTTOM, 5, OVERLAP, false),
    CIRCLES_LEFT_SPREAD(CIRCLES, LEFT, 5, 0, true),
    CIRCLES_RIGHT_SPREAD(CIRCLES, RIGHT, 5, 0, true),
    CIRCLES_TOP_SPREAD(CIRCLES, TOP, 5, 0, true),
    CIRCLES_BOTTOM_SPREAD(CIRCLES, BOTTOM, 5, 0, true),
    BOTTOM_BAR_11(STRIP, BOTTOM, 11, 0, true),
    /**
     * DIVERGING with eleven swatches puts the two darkest at the ends and the lightest in the
     * middle.
     */
    PIYG_11(STRIP, BOTTOM, 11, DIVERGING, true),
    BRBG_11(STRIP, BOTTOM, 11, DIVERGING | CHIPS, true),
    COLORES(STRIP, BOTTOM, 5, CHIPS, true),
    /**
     * SEQUENTIAL runs the swatches light to dark from the left, and CHIPS draws them as inset,
     * rounded cells.
     */
    TONI_PROVA_TAVOLOZZA(STRIP, BOTTOM, 6, SEQUENTIAL | CHIPS, true),
    RDPU_09(STRIP, BOTTOM, 9, SEQUENTIAL, true),
    MGR2_2015(STRIP, BOTTOM, 5, SEQUENTIAL | CODES, true),
    RDGY_11(STRIP, BOTTOM, 11, DIVERGING | CODES, true),
    BUPU_09(STRIP, BOTTOM, 9, SEQUENTIAL | CHIPS, true),
    ANDROID_PALETTE(STRIP, BOTTOM, 6, CHIPS | CODES, true),
    FREEMIND_COLOR_THEME(STRIP, BOTTOM, 8, CODES, true);

    /**
     * Package-private so DecorDrawer can read these fields directly.
     */
    final int layout;
    final int edge;
    final int count;
    final int style;
    private final boolean pro;

    DecorType(int layout, int edge, int count, int style, boolean pro) {
        this.layout = layout;
        this.edge = edge;
        this.count = count;
        this.style = style;
        this.pro = pro;
    }

    /** The selection group: every layout here sits beside the photo and pushes it aside (0). */
    public int getType() {
        // The same 0 is returned for every constant, whatever its layout or edge.
        return 0;
    }

    public boolean isProFeature() {
        return pro;
    }
}
