/*
 * Draws a list of text stickers on a custom Android view and lets the user select, drag, scale,
 * turn and delete them by touch. Each draw lays out every sticker from its text metrics, scale,
 * centre ratios, padding and line spacing, stores the result in the sticker's bounds, and for the
 * selected sticker places four handle rectangles at its rotated corners. onTouchEvent hit-tests
 * against those stored bounds and handle rectangles, so it relies on the last draw. Dragging snaps
 * the sticker to guide lines whose array is shared with a RuleLineView. Releasing the turn handle
 * animates the rotation through setRotateTextSticker.
 */
package com.welsavex.base.widget.text_sticker;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Keep;

import com.welsavex.base.AppContext;
import com.welsavex.base.ColorUtils;
import com.welsavex.base.DimenUtils;
import com.welsavex.base.ErrorReporter;
import com.welsavex.base.FeedbackUtils;
import com.welsavex.base.Line;
import com.welsavex.base.Logger;
import com.welsavex.base.RuleLineListener;
import com.welsavex.base.RuleLineView;
import com.welsavex.base.SnapConfig;
import com.welsavex.base.StickerUtils;
import com.welsavex.base.TextPadding;
import com.welsavex.base.TextSticker;
import com.welsavex.base.TextStyle;
import com.welsavex.base.TypefaceLoader;
import com.welsavex.colorpalette.R;

import java.io.File;
import java.util.List;

public class TextStickerView extends View {
    /**
     * Gesture modes, chosen on ACTION_DOWN and read by later MOVE and UP events of the same
     * gesture.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_STRETCH = 2;
    private static final int MODE_CANCEL = 3;
    private static final int MODE_ROTATE = 4;
    private static final int MODE_COPY = 5;
    /**
     * Tracks whether the finger still counts as pressing the handle it went down on; a MOVE that
     * leaves that handle's rect resets it to TYPE_NONE, which stops the handle's action on UP.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_MOVE = 1;
    private static final int TYPE_CANCEL = 2;
    private static final int TYPE_ROTATE = 3;
    private static final int TYPE_COPY = 4;

    public ExceptionListener exceptionListener;
    public RuleLineListener ruleLineListener;

    /**
     * Drawn from the last index to index 0, so index 0 is on top; ACTION_DOWN also hit-tests from
     * index 0 and moves a tapped sticker there.
     */
    public List<TextSticker> textStickerList;
    /**
     * The sticker whose border and handles are shown; its selected flag is set together with this
     * field and cleared when another touch lands outside it.
     */
    public TextSticker currentTextSticker;

    /**
     * Used only in the quick-tap check on ACTION_UP.
     */
    public final int touchSlop;

    /**
     * Delete handle drawn at the top-left corner; the source rect is the whole bitmap, and the
     * destination rect keeps the bitmap's size but is moved on each draw and doubles as the touch
     * target.
     */
    public final Bitmap cancelBitmap;
    public final RectF cancelDstRect;
    public final Rect cancelSrcRect = new Rect();

    /**
     * Stretch handle at the bottom-right corner, used for both scaling and free turning.
     */
    public final Bitmap stretchBitmap;
    public final RectF stretchDstRect;
    public final Rect stretchSrcRect = new Rect();

    /**
     * Quarter-turn handle at the top-right corner.
     */
    public final Bitmap rotateBitmap;
    public final RectF rotateDstRect;
    public final Rect rotateSrcRect = new Rect();

    /**
     * Copy handle at the bottom-left corner.
     */
    public final Bitmap copyBitmap;
    public final RectF copyDstRect;
    public final Rect copySrcRect = new Rect();

    /**
     * Shared by the selection border and all four handle bitmaps; its colour is reset per selected
     * sticker.
     */
    public final Paint borderPaint;

    public int mode = MODE_NONE;
    public int handleType = TYPE_NONE;
    /**
     * Reused on every move event to rotate the sticker's corners instead of allocating one per
     * event.
     */
    public final Matrix matrix = new Matrix();
    /**
     * The drag step of the current event; snapping may zero it or enlarge it before it is applied.
     */
    public final float[] moveDelta = new float[2];
    public final Line verticalRuleLine = new Line();
    public final Line horizontalRuleLine = new Line();
    /**
     * Slot 0 holds the vertical guide and slot 1 the horizontal one, or null when none is shown;
     * the RuleLineView reads this same array after setRuleLineListener.
     */
    public final Line[] ruleLines = new Line[2];
    public float lastTouchX;
    public float lastTouchY;
    /**
     * The latest move step; ACTION_UP reads it for the tap check.
     */
    public float deltaX;
    public float deltaY;
    public long downTime;
    /**
     * Drag distance absorbed while the sticker is held on a guide line; zero means no hold is
     * under way.
     */
    public float accumulatedDx = 0;
    public float accumulatedDy = 0;

    /**
     * One paint, reset and reconfigured for every sticker on every draw.
     */
    public final TextPaint textPaint;

    public TextStickerView(Context context) {
        super(context);

        // Touch events need no paint; each sticker's layout is measured with it at draw time.
        textPaint = new TextPaint();

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Each handle bitmap is decoded once; its destination rect starts at the origin with the
        // bitmap's pixel size and only its position changes later.
        cancelBitmap = StickerUtils.decodeBitmap(context, R.drawable.ic_sv_cancel);
        cancelSrcRect.set(0, 0, cancelBitmap.getWidth(), cancelBitmap.getHeight());
        cancelDstRect = new RectF(0, 0, cancelBitmap.getWidth(), cancelBitmap.getHeight());

        stretchBitmap = StickerUtils.decodeBitmap(context, R.drawable.ic_sv_stretch);
        stretchSrcRect.set(0, 0, stretchBitmap.getWidth(), stretchBitmap.getHeight());
        stretchDstRect = new RectF(0, 0, stretchBitmap.getWidth(), stretchBitmap.getHeight());

        rotateBitmap = StickerUtils.decodeBitmap(context, R.drawable.ic_sv_rotate_90_ccw);
        rotateSrcRect.set(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());
        rotateDstRect = new RectF(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());

        copyBitmap = StickerUtils.decodeBitmap(context, R.drawable.ic_sv_copy);
        copySrcRect.set(0, 0, copyBitmap.getWidth(), copyBitmap.getHeight());
        copyDstRect = new RectF(0, 0, copyBitmap.getWidth(), copyBitmap.getHeight());

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Border stroke of 2 dp with a 1 dp grey shadow so it stays visible on light and dark
        // content.
        borderPaint.setStrokeWidth(DimenUtils.dpToPx(2.0F));
        borderPaint.setShadowLayer(DimenUtils.dpToPx(1.0F), 0, 0, Color.GRAY);
    }

    /**
     * Lays out and paints each sticker, writing its bounds and, for the selected one, the handle
     * rectangles that onTouchEvent later hit-tests. Nothing is drawn while the list is null.
     */
    public void drawTextStickers(Canvas canvas) {
        if (textStickerList != null) {
            final int canvasWidth = getWidth();
            final int canvasHeight = getHeight();

            // Walks backwards so index 0 is painted last and ends up above the others.
            for (int i = textStickerList.size() - 1; i >= 0; i--) {
                TextSticker sticker = textStickerList.get(i);
                final String[] lines = sticker.lines;
                final int lineCount = lines.length;
                final int textColor = sticker.textColor;
                final int[] colors = sticker.gradientColors;
                RectF bounds = sticker.bounds;

                // A sticker with no lines skips layout, so its bounds keep their previous value
                // for the selection border below.
                if (lineCount != 0) {
                    textPaint.reset();
                    final float textSize = sticker.textSize * 1.0F;
                    textPaint.setTextSize(textSize);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    textPaint.setLetterSpacing(sticker.letterSpacing);

                    // the typeface is resolved once and cached on the style
                    final TextStyle textStyle = sticker.textStyle;
                    // A resource font is tried first; a restricted context stores null, so the
                    // load is retried on every draw, and Typeface.create falls back to the default
                    // family for null.
                    Typeface typeface = textStyle.typeface;
                    if (typeface == null) {
                        final int fontResId = textStyle.fontResId;
                        if (fontResId != 0) {
                            Context context = AppContext.get();
                            if (context.isRestricted()) {
                                typeface = null;
                            } else {
                                typeface = TypefaceLoader.loadFont(context, fontResId, new TypedValue(), 0, null, false, false);
                            }
                            textStyle.typeface = typeface;
                        } else {
                            final String fontPath = textStyle.fontPath;
                            // A missing font file logs once and caches Typeface.DEFAULT, so later
                            // draws neither log nor check the file again.
                            if (fontPath != null && !fontPath.isEmpty()) {
                                if (!new File(fontPath).exists()) {
                                    Logger.error("ttf not exists: %s", fontPath);
                                    typeface = Typeface.DEFAULT;
                                } else {
                                    typeface = Typeface.createFromFile(fontPath);
                                }
                            } else {
                                typeface = Typeface.DEFAULT;
                            }
                            textStyle.typeface = typeface;
                        }
                    }
                    // Bold or italic is applied on top of the cached base typeface on each draw.
                    textPaint.setTypeface(Typeface.create(typeface, sticker.typefaceStyle));
                    textPaint.setFlags(sticker.paintFlags | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    textPaint.setShadowLayer(StickerUtils.shadowRadius * 1.0F, 0, 0,
                            Color.argb(sticker.shadowAlpha, 0, 0, 0));

                    // Finds the widest line at the unscaled size; its index is reused after the
                    // size is scaled, so the same line is measured again.
                    float maxLineWidth = 0;
                    int widestLine = 0;
                    for (int j = 0; j < lines.length; j++) {
                        float lineWidth = textPaint.measureText(lines[j]);
                        if (lineWidth > maxLineWidth) {
                            widestLine = j;
                            maxLineWidth = lineWidth;
                        }
                    }
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    // top is negative and bottom positive, so the absolute values add up to the
                    // full line height.
                    final float lineHeight = Math.abs(fontMetrics.bottom) + Math.abs(fontMetrics.top);
                    final float lineCountF = lineCount;
                    // This intermediate box is grown about its centre by the scale, for example
                    // width 100 with scale 2 gives growX 50 and left -50, right 150; the set below
                    // replaces it before anything is painted.
                    bounds.set(0, 0, maxLineWidth, lineHeight * lineCountF);

                    final float scale = sticker.scale;
                    final float boundsWidth = bounds.width();
                    final float boundsHeight = bounds.height();
                    final float growX = (scale * boundsWidth - boundsWidth) / 2;
                    final float growY = (scale * boundsHeight - boundsHeight) / 2;
                    bounds.left -= growX;
                    bounds.top -= growY;
                    bounds.right += growX;
                    bounds.bottom += growY;

                    // Scaling the text size and measuring again gives the real scaled widths and
                    // heights instead of multiplying the unscaled ones.
                    textPaint.setTextSize(textSize * sticker.scale);
                    Paint.FontMetrics scaledMetrics = textPaint.getFontMetrics();
                    final float textWidth = textPaint.measureText(lines[widestLine]);
                    final float scaledLineHeight = Math.abs(scaledMetrics.top) + Math.abs(scaledMetrics.bottom);
                    final float textHeight = lineCountF * scaledLineHeight;
                    // The centre is stored as a fraction of the view size, for example ratio 0.5
                    // on a 1080 px wide view gives x 540.
                    final int originX = Math.round(canvasWidth * sticker.centerXRatio);
                    final int originY = Math.round(canvasHeight * sticker.centerYRatio);
                    final float lineSpacing = sticker.lineSpacing * 1.0F;
                    // Spacing sits only between lines, so three lines with spacing 10 add 20.
                    final float totalSpacing = (lineCount - 1) * lineSpacing;

                    TextPadding padding = sticker.padding;
                    // Padding values are in dp and converted to pixels here.
                    final float paddingLeft = DimenUtils.dpToPx(padding.getPaddingLeft()) * 1.0F;
                    final float paddingRight = DimenUtils.dpToPx(padding.getPaddingRight()) * 1.0F;
                    final float paddingTop = DimenUtils.dpToPx(padding.getPaddingTop()) * 1.0F;
                    final float paddingBottom = DimenUtils.dpToPx(padding.getPaddingBottom()) * 1.0F;

                    final float cx = originX;
                    final float halfWidth = textWidth / 2;
                    final float cy = originY;
                    final float halfHeight = textHeight / 2;
                    final float halfSpacing = totalSpacing / 2;
                    // Final bounds: the widest line and the line stack centred on the origin, plus
                    // padding on each side and half the total spacing above and below; for example
                    // cx 540, textWidth 200 and paddingLeft 10 give left 430.
                    bounds.set(cx - halfWidth - paddingLeft,
                            cy - halfHeight - paddingTop - halfSpacing,
                            cx + halfWidth + paddingRight,
                            cy + halfHeight + paddingBottom + halfSpacing);

                    final boolean hasBackground = sticker.hasBackground;
                    // With a background the gradient spans the whole box, otherwise only the text
                    // width; it runs from x 0 in the canvas's coordinates, mirrors past its end
                    // and is turned about the origin by gradientAngle.
                    if (colors != null) {
                        final float gradientWidth = hasBackground ? bounds.width() : textWidth;
                        Shader shader = new LinearGradient(0, 0, gradientWidth, 0, colors, null, Shader.TileMode.MIRROR);
                        Matrix gradientMatrix = new Matrix();
                        gradientMatrix.setRotate(sticker.gradientAngle);
                        shader.setLocalMatrix(gradientMatrix);
                        textPaint.setShader(shader);
                    } else {
                        textPaint.setColor(textColor);
                    }
                    // Transparency counts down from opaque: 0 gives alpha 255 and 255 gives an
                    // invisible sticker.
                    textPaint.setAlpha(255 - sticker.transparency);

                    canvas.save();
                    // Text and background turn about the box centre; the border below uses the
                    // same pivot and angle so they line up.
                    canvas.rotate(sticker.rotation, bounds.centerX(), bounds.centerY());
                    if (hasBackground) {
                        final float radius = StickerUtils.cornerRadius * 1.0F;
                        // The background uses the text paint, so it takes the text colour or
                        // gradient, and the text then switches to white or a contrasting colour.
                        canvas.drawRoundRect(bounds, radius, radius, textPaint);
                        // text drawn on top of the background needs a readable color
                        if (colors != null) {
                            textPaint.setShader(null);
                            textPaint.setColor(Color.WHITE);
                        } else {
                            textPaint.setColor(ColorUtils.contrastColor(textColor));
                        }
                    }
                    // The block's top edge plus half a line height lands on the middle of the
                    // first line, and subtracting half of top plus bottom moves from that middle
                    // to the baseline; for example cy 500, two lines, no spacing, top -40 and
                    // bottom 10 give 450 + 25 + 20 - 5 = 490.
                    final float firstBaseline = scaledLineHeight / 2 + (cy - (textHeight + totalSpacing) / 2)
                            - scaledMetrics.top / 2 - scaledMetrics.bottom / 2;
                    for (int j = 0; j < lineCount; j++) {
                        final float lineWidth = textPaint.measureText(lines[j]);
                        final Paint.Align align = sticker.align;
                        // Alignment is within the widest line, since the paint centres each line
                        // on x; with textWidth 200 and lineWidth 120, LEFT draws at cx - 40, so
                        // the line starts at cx - 100 like the widest line.
                        final float lineX = align == Paint.Align.LEFT ? cx - (textWidth - lineWidth) / 2
                                : align == Paint.Align.RIGHT ? (textWidth - lineWidth) / 2 + cx : cx;
                        final float index = j;
                        // Each following line moves down by one scaled line height plus the
                        // spacing.
                        final float lineY = index * lineSpacing + (index * scaledLineHeight + firstBaseline);
                        canvas.drawText(lines[j], lineX, lineY, textPaint);
                    }
                    canvas.restore();
                }

                if (sticker.selected) {
                    // Each handle's top-left is offset by half the delete handle's width so it
                    // sits over a corner of the unrotated box; rotateRect then moves the rects
                    // about the sticker centre by its rotation, and these positions are the touch
                    // targets until the next draw.
                    final float w = cancelDstRect.width();
                    final float l = bounds.left - w / 2;
                    final float t = bounds.top - w / 2;
                    final float r = bounds.right - w / 2;
                    final float b = bounds.bottom - w / 2;
                    cancelDstRect.offsetTo(l, t);
                    stretchDstRect.offsetTo(r, b);
                    rotateDstRect.offsetTo(r, t);
                    copyDstRect.offsetTo(l, b);
                    StickerUtils.rotateRect(cancelDstRect, bounds.centerX(), bounds.centerY(), sticker.rotation);
                    StickerUtils.rotateRect(stretchDstRect, bounds.centerX(), bounds.centerY(), sticker.rotation);
                    StickerUtils.rotateRect(rotateDstRect, bounds.centerX(), bounds.centerY(), sticker.rotation);
                    StickerUtils.rotateRect(copyDstRect, bounds.centerX(), bounds.centerY(), sticker.rotation);

                    // The border takes the first gradient colour, or the text colour forced to
                    // full alpha.
                    final int color = colors != null ? colors[0] : 0xff000000 | textColor;

                    borderPaint.setColor(color);

                    canvas.save();
                    canvas.rotate(sticker.rotation, bounds.centerX(), bounds.centerY());
                    canvas.drawRect(bounds, borderPaint);
                    canvas.restore();

                    // The handle bitmaps are drawn outside the rotated canvas, so only their
                    // positions follow the sticker's angle.
                    canvas.drawBitmap(cancelBitmap, cancelSrcRect, cancelDstRect, borderPaint);
                    canvas.drawBitmap(stretchBitmap, stretchSrcRect, stretchDstRect, borderPaint);
                    canvas.drawBitmap(rotateBitmap, rotateSrcRect, rotateDstRect, borderPaint);
                    canvas.drawBitmap(copyBitmap, copySrcRect, copyDstRect, borderPaint);
                }
            }
        }
    }

    public List<TextSticker> getTextStickerList() {
        return textStickerList;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTextStickers(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Without stickers the view declines the gesture so touches reach views beneath it.
        if (textStickerList == null || textStickerList.isEmpty()) {
            return false;
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                handleType = TYPE_NONE;
                boolean deselected = false;

                // For a selected sticker the handles are tested in the order delete, turn, copy,
                // stretch, then the sticker body, so where rects overlap the earlier one wins.
                if (currentTextSticker != null) {
                    if (cancelDstRect.contains(x, y)) {
                        mode = MODE_CANCEL;
                        handleType = TYPE_CANCEL;
                        return true;
                    } else if (rotateDstRect.contains(x, y)) {
                        mode = MODE_ROTATE;
                        handleType = TYPE_ROTATE;
                        return true;
                    } else if (copyDstRect.contains(x, y)) {
                        mode = MODE_COPY;
                        handleType = TYPE_COPY;
                        return true;
                    } else if (stretchDstRect.contains(x, y)) {
                        mode = MODE_STRETCH;
                        // Stretch deltas are measured from the handle's centre rather than the
                        // finger, so the first move already moves the handle point.
                        lastTouchX = stretchDstRect.centerX();
                        lastTouchY = stretchDstRect.centerY();
                        return true;
                    } else if (StickerUtils.isPointInRotatedRect(currentTextSticker.bounds, currentTextSticker.rotation, x, y)) {
                        mode = MODE_MOVE;
                        lastTouchX = x;
                        lastTouchY = y;
                        handleType = TYPE_MOVE;
                        downTime = System.currentTimeMillis();
                        return true;
                    } else {
                        // A touch outside the selected sticker deselects it and then falls through
                        // to test every sticker for a new selection.
                        currentTextSticker.selected = false;
                        currentTextSticker = null;
                        deselected = true;
                    }
                }

                boolean isHit = false;
                // The first sticker hit in list order wins, which is the topmost one; the break
                // right after the removal ends the loop before its iterator is used again.
                for (TextSticker item : textStickerList) {
                    if (StickerUtils.isPointInRotatedRect(item.bounds, item.rotation, x, y)) {
                        mode = MODE_MOVE;
                        lastTouchX = x;
                        lastTouchY = y;
                        downTime = System.currentTimeMillis();
                        item.selected = true;
                        currentTextSticker = item;

                        textStickerList.remove(item);
                        // Moving the sticker to index 0 paints it above all others and makes it
                        // win future hit tests.
                        textStickerList.add(0, item);
                        isHit = true;
                        break;
                    }
                }

                if (isHit) {
                    invalidate();
                    return true;
                }
                // An empty-area touch consumes the gesture only when it cleared a selection.
                mode = MODE_NONE;
                invalidate();
                return deselected;
            }

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // Deltas are per event, measured from the previous move position.
                    deltaX = x - lastTouchX;
                    deltaY = y - lastTouchY;
                    lastTouchX = x;
                    lastTouchY = y;
                    moveDelta[0] = deltaX;
                    moveDelta[1] = deltaY;

                    if (currentTextSticker != null) {
                        boolean vibrateVertical = false;
                        boolean vibrateHorizontal = false;

                        // Snapping to vertical guides runs only for small horizontal steps; a
                        // faster step clears the guide and any hold under way.
                        if (Math.abs(deltaX) <= SnapConfig.maxDeltaX) {
                            final TextSticker textSticker = currentTextSticker;
                            final float deg = textSticker.rotation;
                            final int viewW = getWidth();
                            final Matrix matrix = this.matrix;
                            final RectF bounds = textSticker.bounds;

                            matrix.reset();
                            // The rotated corners are needed because the outer guides are tested
                            // against corner positions, not the box edges.
                            matrix.setRotate(deg, bounds.centerX(), bounds.centerY());
                            PointF tl = StickerUtils.mapPoint(matrix, bounds.left, bounds.top);
                            PointF tr = StickerUtils.mapPoint(matrix, bounds.right, bounds.top);
                            PointF br = StickerUtils.mapPoint(matrix, bounds.right, bounds.bottom);
                            PointF bl = StickerUtils.mapPoint(matrix, bounds.left, bounds.bottom);

                            // look for a vertical guide line close to the sticker
                            float snapX = -1;
                            // Guides are tried in a fixed order: index 1 against the sticker
                            // centre, then index 0 against the top-left and top-right corners,
                            // then index 2 against the bottom-right and bottom-left corners; -1
                            // means no guide matched.
                            final float centerX = viewW * SnapConfig.verticalLineRatios[1];
                            if (Math.abs(centerX - bounds.centerX()) < SnapConfig.snapDistanceX) {
                                snapX = SnapConfig.verticalLineRatios[1];
                            }
                            if (snapX == -1) {
                                final float dist = (viewW * SnapConfig.verticalLineRatios[0]);
                                if (Math.abs(dist - tl.x) < SnapConfig.snapDistanceX) {
                                    snapX = SnapConfig.verticalLineRatios[0];
                                } else if (Math.abs(dist - tr.x) < SnapConfig.snapDistanceX) {
                                    snapX = SnapConfig.verticalLineRatios[0];
                                }
                            }
                            if (snapX == -1) {
                                final float dist = (viewW * SnapConfig.verticalLineRatios[2]);
                                if (Math.abs(dist - br.x) < SnapConfig.snapDistanceX) {
                                    snapX = SnapConfig.verticalLineRatios[2];
                                } else if (Math.abs(dist - bl.x) < SnapConfig.snapDistanceX) {
                                    snapX = SnapConfig.verticalLineRatios[2];
                                }
                            }
                            if (snapX != -1) {
                                // The guide spans the full view height at the matched ratio.
                                final float snapXPx = snapX * getWidth();
                                verticalRuleLine.start.set(snapXPx, 0);
                                verticalRuleLine.end.set(snapXPx, getHeight());
                                ruleLines[0] = verticalRuleLine;

                                // hold the sticker on the line until the drag exceeds the release distance
                                vibrateVertical = accumulatedDx == 0 && moveDelta[0] != 0;
                                // Steps are absorbed until their sum reaches the release distance;
                                // if that distance were 30 with steps of 10, the first two leave
                                // the sticker still and the third resets the sum and moves by the
                                // step plus twice snapDistanceX in its direction.
                                accumulatedDx += moveDelta[0];
                                if (Math.abs(accumulatedDx) >= SnapConfig.releaseDistanceX) {
                                    accumulatedDx = 0;
                                    moveDelta[0] += (moveDelta[0] < 0 ? -2 : +2) * SnapConfig.snapDistanceX;
                                } else {
                                    moveDelta[0] = 0;
                                }
                            } else {
                                ruleLines[0] = null;
                            }
                        } else {
                            ruleLines[0] = null;
                            accumulatedDx = 0;
                        }

                        // Same snapping for the horizontal guides along y; the x pass never
                        // changes moveDelta[1], so this still tests the raw vertical step.
                        if (Math.abs(moveDelta[1]) <= SnapConfig.maxDeltaY) {
                            final TextSticker textSticker = currentTextSticker;
                            final float deg = textSticker.rotation;
                            final int viewH = getHeight();
                            final Matrix matrix = this.matrix;
                            final RectF bounds = textSticker.bounds;

                            matrix.reset();
                            matrix.setRotate(deg, bounds.centerX(), bounds.centerY());
                            PointF tl = StickerUtils.mapPoint(matrix, bounds.left, bounds.top);
                            PointF tr = StickerUtils.mapPoint(matrix, bounds.right, bounds.top);
                            PointF br = StickerUtils.mapPoint(matrix, bounds.right, bounds.bottom);
                            PointF bl = StickerUtils.mapPoint(matrix, bounds.left, bounds.bottom);

                            // look for a horizontal guide line close to the sticker
                            float snapY = -1;
                            final float centerY = viewH * SnapConfig.horizontalLineRatios[1];
                            if (Math.abs(centerY - bounds.centerY()) < SnapConfig.snapDistanceY) {
                                snapY = SnapConfig.horizontalLineRatios[1];
                            }
                            if (snapY == -1) {
                                final float dist = (viewH * SnapConfig.horizontalLineRatios[0]);
                                if (Math.abs(dist - tl.y) < SnapConfig.snapDistanceY) {
                                    snapY = SnapConfig.horizontalLineRatios[0];
                                } else if (Math.abs(dist - tr.y) < SnapConfig.snapDistanceY) {
                                    snapY = SnapConfig.horizontalLineRatios[0];
                                }
                            }
                            if (snapY == -1) {
                                final float dist = (viewH * SnapConfig.horizontalLineRatios[2]);
                                if (Math.abs(dist - br.y) < SnapConfig.snapDistanceY) {
                                    snapY = SnapConfig.horizontalLineRatios[2];
                                } else if (Math.abs(dist - bl.y) < SnapConfig.snapDistanceY) {
                                    snapY = SnapConfig.horizontalLineRatios[2];
                                }
                            }
                            if (snapY != -1) {
                                float snapYPx = snapY * getHeight();
                                horizontalRuleLine.start.set(0, snapYPx);
                                horizontalRuleLine.end.set(getWidth(), snapYPx);
                                ruleLines[1] = horizontalRuleLine;

                                vibrateHorizontal = accumulatedDy == 0 && moveDelta[1] != 0;
                                accumulatedDy += moveDelta[1];
                                if (Math.abs(accumulatedDy) >= SnapConfig.releaseDistanceY) {
                                    accumulatedDy = 0;
                                    moveDelta[1] += (moveDelta[1] < 0 ? -2 : +2) * SnapConfig.snapDistanceY;
                                } else {
                                    moveDelta[1] = 0;
                                }
                            } else {
                                ruleLines[1] = null;
                            }
                        } else {
                            ruleLines[1] = null;
                            accumulatedDy = 0;
                        }

                        // A single vibration covers a snap on either axis or both.
                        if (vibrateVertical || vibrateHorizontal)
                            FeedbackUtils.vibrate(SnapConfig.snapVibration);

                        // The listener must be a RuleLineView, since it is cast to one to redraw
                        // the guides.
                        if (ruleLineListener != null) {
                            ((RuleLineView) ruleLineListener).invalidate();
                        }

                        // The centre is rounded to whole pixels, shifted and turned back into
                        // ratios, for example width 1000, ratio 0.4 and step 12 give 412 / 1000 =
                        // 0.412.
                        int originX = Math.round(getWidth() * currentTextSticker.centerXRatio);
                        int originY = Math.round(getHeight() * currentTextSticker.centerYRatio);
                        float scaleX = (originX + moveDelta[0]) / getWidth();
                        float scaleY = (originY + moveDelta[1]) / getHeight();
                        currentTextSticker.centerXRatio = scaleX;
                        currentTextSticker.centerYRatio = scaleY;

                        invalidate();
                    } else {
                        RuntimeException runtimeException = new RuntimeException(
                                "TextStickerView.onTouchEvent->ACTION_MOVE: curTextSticker is null");

                        // Reporting happens only when an exception listener is set; the error is
                        // always logged.
                        if (exceptionListener != null) {
                            ErrorReporter.Holder.INSTANCE.reporter.client.report(runtimeException);
                        }

                        Logger.error("TextStickerView.onTouchEvent->ACTION_MOVE: curTextSticker is null");
                    }
                } else if (mode == MODE_STRETCH) {
                    // The stretch step is measured from the previous point, which on the first
                    // move is the handle centre set on ACTION_DOWN.
                    deltaX = x - lastTouchX;
                    deltaY = y - lastTouchY;

                    if (currentTextSticker != null) {
                        TextSticker textSticker = currentTextSticker;

                        final RectF bounds = textSticker.bounds;

                        final float centerX = bounds.centerX();
                        final float centerY = bounds.centerY();
                        final float stretchCenterX = stretchDstRect.centerX();
                        final float stretchCenterY = stretchDstRect.centerY();

                        // Vectors run from the sticker centre to the handle centre before and
                        // after the step; the handle rect itself only moves on the next draw.
                        final float oldDeltaX = stretchCenterX - centerX;
                        final float oldDeltaY = stretchCenterY - centerY;
                        final float oldDst = (float) Math.sqrt(oldDeltaX * oldDeltaX + oldDeltaY * oldDeltaY);

                        final float newDeltaX = stretchCenterX + deltaX - centerX;
                        final float newDeltaY = stretchCenterY + deltaY - centerY;
                        final float newDst = (float) Math.sqrt(newDeltaX * newDeltaX + newDeltaY * newDeltaY);

                        // scale by the change of distance to the center, rotate by the angle between both vectors
                        textSticker.scale *= newDst / oldDst;
                        if (textSticker.scale < 1.0F) {
                            textSticker.scale = 1.0F;
                        } else if (textSticker.scale > 10.0F) {
                            textSticker.scale = 10.0F;
                        }
                        // Float rounding can push the cosine slightly outside [-1, 1], where
                        // acos returns NaN, and a handle moved onto the center gives NaN itself,
                        // so those values are skipped. The sign of the cross product picks the
                        // direction. Moving the handle from (100, 0) to (0, 100) relative to the
                        // center gives cos 0 and a positive cross product, so +90 degrees, which
                        // is clockwise with y pointing down.
                        float cosA = (oldDeltaX * newDeltaX + oldDeltaY * newDeltaY) / (oldDst * newDst);
                        if (cosA <= 1 && cosA >= -1) {
                            if (oldDeltaX * newDeltaY - newDeltaX * oldDeltaY > 0)
                                textSticker.rotation += (float) Math.toDegrees(Math.acos(cosA));
                            else
                                textSticker.rotation -= (float) Math.toDegrees(Math.acos(cosA));
                        }

                    } else {
                        RuntimeException runtimeException = new RuntimeException(
                                "TextStickerView.onTouchEvent->MODE_STRETCH: curTextSticker is null");

                        if (exceptionListener != null) {
                            ErrorReporter.Holder.INSTANCE.reporter.client.report(runtimeException);
                        }

                        Logger.error("TextStickerView.onTouchEvent->MODE_STRETCH: curTextSticker is null");
                    }
                    // The new point becomes the start of the next stretch step.
                    lastTouchX = x;
                    lastTouchY = y;
                    invalidate();

                } else if (mode == MODE_CANCEL) {
                    // Leaving a handle cancels its action; coming back onto it does not restore
                    // it, because only ACTION_DOWN sets handleType.
                    if (!cancelDstRect.contains(x, y)) {
                        handleType = TYPE_NONE;
                    }
                } else if (mode == MODE_ROTATE) {
                    if (!rotateDstRect.contains(x, y)) {
                        handleType = TYPE_NONE;
                    }
                } else if (mode == MODE_COPY) {
                    if (!copyDstRect.contains(x, y)) {
                        handleType = TYPE_NONE;
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
                // The guide lines are cleared only through the listener branch, so without a
                // listener the array keeps its last entries.
                if (mode == MODE_MOVE) {
                    if (ruleLineListener != null) {
                        ruleLines[0] = null;
                        ruleLines[1] = null;
                        ((RuleLineView) ruleLineListener).invalidate();
                    }

                    // A drag released within 200 ms whose last move step stayed within the touch
                    // slop on either axis is marked as TYPE_MOVE; the check uses the last step,
                    // not the whole drag.
                    if (System.currentTimeMillis() - downTime <= 200
                            && (Math.abs(deltaX) <= touchSlop || Math.abs(deltaY) <= touchSlop)
                            && handleType != TYPE_MOVE) {
                        handleType = TYPE_MOVE;
                    }
                } else if (mode == MODE_CANCEL) {
                    // Deletion happens only when the finger stayed on the delete handle; the
                    // sticker leaves the shared list and the selection is cleared.
                    if (handleType == TYPE_CANCEL) {
                        FeedbackUtils.vibrate(FeedbackUtils.defaultVibration);

                        textStickerList.remove(currentTextSticker);
                        currentTextSticker = null;
                        invalidate();
                    }
                } else if (mode == MODE_ROTATE) {
                    if (handleType == TYPE_ROTATE) {
                        FeedbackUtils.vibrate(FeedbackUtils.defaultVibration);

                        if (currentTextSticker != null) {
                            final float targetAngle = currentTextSticker.rotation;
                            // The target is the next multiple of 90 below the angle, so an
                            // upright sticker turns a quarter counterclockwise. For example, 0
                            // gives -90, 100 gives 90 and -30 gives -90.
                            final float rotate90cwAngle = (float) Math.ceil(targetAngle / 90 - 1) * 90;
                            // A running turn is cancelled first, so the new animation starts from
                            // the angle it had reached.
                            if (rotateAnimator != null) {
                                rotateAnimator.cancel();
                                rotateAnimator = null;
                            }
                            // ObjectAnimator finds setRotateTextSticker from this property name
                            // and calls it on each frame for 150 ms.
                            rotateAnimator = ObjectAnimator.ofFloat(this,
                                    "rotateTextSticker", targetAngle, rotate90cwAngle);
                            rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            rotateAnimator.setDuration(150);
                            rotateAnimator.start();
                        } else {
                            Logger.instance.warn("rotate 90 ccw: curTextSticker is null.");
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears its guide lines and fires no handle action.
                if (ruleLineListener != null) {
                    ruleLines[0] = null;
                    ruleLines[1] = null;
                    ((RuleLineView) ruleLineListener).invalidate();
                }
                mode = MODE_NONE;
                break;

            default:
                // Other actions, such as extra pointers, are not consumed.
                return false;
        }
        return true;
    }

    /**
     * At most one turn animation runs; it is cancelled when a new turn starts, when its sticker is
     * gone, and on detach.
     */
    public ObjectAnimator rotateAnimator;

    @Keep
    public void setRotateTextSticker(float degrees) {
        if (currentTextSticker != null) {
            currentTextSticker.rotation = degrees;
            invalidate();
        } else {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stopping the animator here keeps it from calling the setter on a view that is no longer
        // attached.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * The list is kept by reference; the view reorders it and removes from it, so the caller sees
     * those changes.
     */
    public void setTextStickerList(List<TextSticker> textStickerList) {
        this.textStickerList = textStickerList;
        invalidate();
    }

    public void setOnOperateListener(OperateListener listener) {
    }

    /**
     * Only checked for null before an error report is sent.
     */
    public void setOnExceptionListener(ExceptionListener listener) {
        exceptionListener = listener;
    }

    /**
     * The listener must be a RuleLineView; the shared guide array is added to its line groups, so
     * each call adds it again.
     */
    public void setRuleLineListener(RuleLineListener ruleLineListener) {
        this.ruleLineListener = ruleLineListener;
        ((RuleLineView) ruleLineListener).lineGroups.add(ruleLines);
    }

    public interface OperateListener {
    }

    public interface ExceptionListener {
    }
}
