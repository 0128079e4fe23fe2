/*
 * Segment whose two point objects are final and are updated in place.
 */
package com.welsavex.base;

import android.graphics.PointF;

public class Line {
    public final PointF start = new PointF();
    public final PointF end = new PointF();
}
