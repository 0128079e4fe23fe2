/*
 * A single listener added in the constructor forwards every change, in list order, to
 * changeListeners, so callers edit that public list instead of the slider. A step of 1 keeps
 * values to whole numbers from 0 to 100.
 */
package com.welsavex.base;

import android.content.Context;

import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.List;

/** A 0..100 slider whose every change goes to all of changeListeners. */
public class SliderPanel extends Slider {
    public final List<Slider.OnChangeListener> changeListeners = new ArrayList<>();

    public SliderPanel(Context context) {
        super(context);
        setValueFrom(0);
        setValueTo(100);
        setStepSize(1);
        addOnChangeListener((slider, value, fromUser) -> {
            for (Slider.OnChangeListener listener : changeListeners) {
                listener.onValueChange(slider, value, fromUser);
            }
        });
    }
}
