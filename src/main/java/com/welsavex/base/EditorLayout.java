/*
 * Builds the editor screen in code with ConstraintLayout constraints. The main button sits at the
 * top left, the bottom bar runs along the bottom, the decor panel sits on the bar, and three
 * full-size layers fill the space between the button and the panel. ImageLayout places the photo
 * by fractional centre params and draws the state's decorations after its children, so the
 * decorations move with the photo. setData hands over the EditorState and the photo's alignment; a
 * subclass that swaps the params type must also override setData.
 */
package com.welsavex.base;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.welsavex.base.widget.text_sticker.TextStickerView;
import com.welsavex.colorpalette.R;

/**
 * The editor screen built in code: the main button at the top, the image area with the text
 * sticker and rule-line views over it, the decor panel and the bottom bar with the save button.
 */
public class EditorLayout extends ConstraintLayout {
    public final MaterialButton mainButton;
    public final MaterialButton actionButton;
    public final DecorViewHolder decorPanel;
    public final LinearLayout bottomBar;
    /** Shown only with a photo; it is the image area, so an old photo never shows behind the placeholder. */
    public final View extraView;
    public final ImageView imageView;
    public final TextStickerView stickerView;
    public final RuleLineView ruleLineView;
    public ImageView placeholderImage;
    public TextView placeholderText;
    public View placeholderArea;
    public View activePopup;
    final ImageLayout imageLayout;

    public EditorLayout(Context context) {
        super(context);
        mainButton = new MaterialButton(context, null, R.attr.borderlessButtonStyle);
        mainButton.setId(View.generateViewId());
        mainButton.setText(R.string.vv_settings);
        // Wrap-sized and pinned to the parent's top-left corner; its generated id anchors the top
        // of the image area.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftMargin = DimenUtil.dp(8);
        addView(mainButton, params);

        bottomBar = new LinearLayout(context);
        bottomBar.setId(View.generateViewId());
        bottomBar.setGravity(Gravity.END);
        bottomBar.setBackgroundColor(ResourceUtil.color(context, R.color.editor_panel_background));
        actionButton = new MaterialButton(context);
        actionButton.setText(R.string.editor_save);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        buttonParams.leftMargin = buttonParams.rightMargin = DimenUtil.dp(8);
        bottomBar.addView(actionButton, buttonParams);
        // A width of 0 with both sides constrained makes the bar span the full width; it rests on
        // the parent's bottom.
        params = new ConstraintLayout.LayoutParams(0, WRAP_CONTENT);
        params.leftToLeft = params.rightToRight = params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(bottomBar, params);

        // Must be added before addOverImageArea runs, because that method reads this panel's id
        // for the layers' bottom constraint.
        decorPanel = new DecorViewHolder(context);
        decorPanel.setId(View.generateViewId());
        params = new ConstraintLayout.LayoutParams(0, WRAP_CONTENT);
        params.leftToLeft = params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        // The panel sits directly on top of the bottom bar.
        params.bottomToTop = bottomBar.getId();
        addView(decorPanel, params);

        imageView = new ImageView(context);
        imageView.setId(R.id.image_view);
        imageLayout = new ImageLayout(context, imageView);
        imageLayout.addView(imageView, new PercentLayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        // extraView and imageLayout are the same object.
        extraView = imageLayout;
        // Added in the order image area, sticker view, rule-line view. Later children draw over
        // earlier ones, so the rule lines are on top.
        addOverImageArea(imageLayout);
        stickerView = new TextStickerView(context);
        addOverImageArea(stickerView);
        ruleLineView = new RuleLineView(context);
        addOverImageArea(ruleLineView);
        // The sticker view reports to the rule-line view, which is drawn above it.
        stickerView.setRuleLineListener(ruleLineView);
    }

    private void addOverImageArea(View view) {
        // A 0 x 0 size means match constraints: each layer fills the space between the main button
        // and the decor panel.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.leftToLeft = params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToBottom = mainButton.getId();
        params.bottomToTop = decorPanel.getId();
        addView(view, params);
    }

    public ImageLayout getImageLayout() {
        return imageLayout;
    }

    /** The size of the area the photo may fill; 0 x 0 until the layout has been measured. */
    public Size getImageLayoutMaxSize() {
        return new Size(imageLayout.getWidth(), imageLayout.getHeight());
    }

    /** Places the photo where the state says and lets the image area draw the state's decorations. */
    public void setData(EditorState state) {
        imageLayout.state = state;
        // Throws ClassCastException if the params were replaced with another type, as HomeLayout
        // does; HomeLayout overrides this method for that reason.
        PercentLayoutParams params = (PercentLayoutParams) imageView.getLayoutParams();
        params.percentX = state.alignX;
        params.percentY = state.alignY;
        // Needed so that ImageLayout.onLayout recentres the photo using the new fractions.
        imageView.requestLayout();
    }

    public void setGestureListener(View.OnTouchListener listener) {
        // The listener is set on the whole image area rather than on the photo, so a touch
        // anywhere between the button and the panel counts.
        imageLayout.setOnTouchListener(listener);
    }

    /**
     * Centres the child with id image_view at the fraction of its own size given by the child's
     * PercentLayoutParams or RuleLineView.OffsetParams, and draws the state's decorations over the
     * photo and, for an edge layout, over the free side the photo was pushed away from.
     */
    public static class ImageLayout extends FrameLayout {
        /**
         * Read on every draw and set by setData; the same object the activity edits.
         */
        public EditorState state;
        private final ImageView imageView;
        /**
         * One paint is reused for every draw instead of creating one per frame.
         */
        private final Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        public ImageLayout(Context context, ImageView imageView) {
            super(context);
            this.imageView = imageView;
            setBackgroundColor(ResourceUtil.color(context, R.color.editor_image_background));
            // The activities also move the photo with layout(); the decorations follow it.
            imageView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> invalidate());
        }

        private float centerX() {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Only PercentLayoutParams and RuleLineView.OffsetParams are handled; any other params
            // type throws ClassCastException here.
            return params instanceof PercentLayoutParams ? ((PercentLayoutParams) params).percentX
                    : ((RuleLineView.OffsetParams) params).offsetX;
        }

        private float centerY() {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            return params instanceof PercentLayoutParams ? ((PercentLayoutParams) params).percentY
                    : ((RuleLineView.OffsetParams) params).offsetY;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Only the photo is laid out. super.onLayout is never called, so any other child of
            // this frame gets no position.
            int width = imageView.getMeasuredWidth();
            int height = imageView.getMeasuredHeight();
            // The fraction places the photo's centre within this area. With an area 1000 wide, a
            // fraction of 0.25 and a photo 600 wide, x = 250 - 300 = -50, so the photo overhangs
            // the left edge.
            int x = (int) ((right - left) * centerX() - width / 2f);
            int y = (int) ((bottom - top) * centerY() - height / 2f);
            imageView.layout(x, y, x + width, y + height);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Children draw first, so the decorations land on top of the photo.
            super.dispatchDraw(canvas);
            // Until the photo has a laid-out size there is nothing to frame, so no decorations are
            // drawn.
            if (imageView.getWidth() == 0 || imageView.getHeight() == 0) {
                return;
            }
            float x = centerX();
            float y = centerY();
            // A fraction above 0.5 stretches the rectangle to the left edge, a fraction below 0.5
            // stretches it to the right edge, and exactly 0.5 gives the photo's bounds. For
            // example, an area 1000 wide with a 600-wide photo at fraction 0.7 puts the photo at
            // 400..1000, which gives left 0 and right 1000.
            int left = x > 0.5f ? 0 : imageView.getLeft();
            int right = x < 0.5f ? getWidth() : imageView.getRight();
            int top = y > 0.5f ? 0 : imageView.getTop();
            int bottom = y < 0.5f ? getHeight() : imageView.getBottom();
            // Saving and restoring keeps the translation from leaking into later drawing on this
            // canvas.
            canvas.save();
            canvas.translate(left, top);
            // DecorDrawer treats the rectangle's corner as its origin and gets the rectangle's
            // width and height.
            DecorDrawer.drawAll(canvas, paint, right - left, bottom - top, state);
            canvas.restore();
        }
    }
}
