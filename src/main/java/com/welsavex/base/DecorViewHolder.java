package com.welsavex.base;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/** The palette editor's decor panel: titleView, extraButton and slider are its layout button, menu button and slider. */
public class DecorViewHolder extends DecorPanelView {
    public final TextView titleView;
    public final MaterialButton extraButton;
    public final SliderPanel slider;

    public DecorViewHolder(Context context) {
        super(context);
        titleView = layoutButton;
        extraButton = menuButton;
        slider = intensitySlider;
    }

    public void scrollToItem(int position) {
        centerItem(position);
    }
}
