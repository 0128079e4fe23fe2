/*
 * Holds constants only. The dp values are converted to pixels once, when the class first loads,
 * through DimenUtils.dpToPx. The guides sit at 10%, 50% and 90% of each axis, so a 1000px wide
 * view has vertical lines at 100, 500 and 900.
 */
package com.welsavex.base;

/** Guide lines a dragged text sticker snaps to, as ratios of the view size, and the distances in px. */
public class SnapConfig {
    public static final float[] verticalLineRatios = {0.1F, 0.5F, 0.9F};
    public static final float[] horizontalLineRatios = {0.1F, 0.5F, 0.9F};
    /**
     * Each axis has its own values, all equal here.
     */
    public static final float snapDistanceX = DimenUtils.dpToPx(4.0F);
    public static final float snapDistanceY = DimenUtils.dpToPx(4.0F);
    // A move step longer than twice the snap distance could jump over a guide, so it skips snapping.
    public static final float maxDeltaX = DimenUtils.dpToPx(8.0F);
    public static final float maxDeltaY = DimenUtils.dpToPx(8.0F);
    /**
     * The release distance is six times the snap distance.
     */
    public static final float releaseDistanceX = DimenUtils.dpToPx(24.0F);
    public static final float releaseDistanceY = DimenUtils.dpToPx(24.0F);
    public static final long snapVibration = 10;
}
