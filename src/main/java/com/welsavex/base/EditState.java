/*
 * Extends the editor state for the blank editor with photo offsets, the size the photo is shown at
 * and per-decoration levels kept in an EnumMap. It reads levels from that map instead of from the
 * slider states. Parcelling writes the superclass fields first and then its own, and the parcel
 * constructor reads them back in the same order.
 */
package com.welsavex.base;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.util.Size;

import java.util.EnumMap;
import java.util.Map;

/**
 * The blank editor's state: the photo offset, the size the photo is shown at and the intensity
 * level of each decoration.
 */
public class EditState extends EditorState {
    /**
     * HomeLayout uses these fractions of the image area as the photo's centre; 0.5 centres it.
     */
    public float offsetX = 0.5f;
    public float offsetY = 0.5f;
    /**
     * Not parcelled; setImage sets it again when the photo is reloaded.
     */
    public Size decorSize;
    public final PropStore propStore = new PropStore();

    public EditState() {
    }

    protected EditState(Parcel in) {
        super(in);
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        // Reads the count and then the (ordinal, level) pairs exactly as writeToParcel wrote them.
        // Reordering DecorType would restore levels onto the wrong types.
        for (int i = in.readInt(); i > 0; i--) {
            propStore.find(DecorType.values()[in.readInt()]).level = in.readInt();
        }
    }

    @Override
    public void setImage(Bitmap bitmap) {
        super.setImage(bitmap);
        decorSize = imageSize;
    }

    @Override
    public void reset() {
        super.reset();
        offsetX = 0.5f;
        offsetY = 0.5f;
        decorSize = null;
        propStore.clear();
    }

    public void resetDecor() {
        // Same as reset(): clears the photo, offsets, size and levels.
        reset();
    }

    @Override
    int level(DecorType type) {
        // Ignores sliderStates. Looking up a type that has no entry yet creates one, which then
        // counts in the parcelled size.
        return propStore.find(type).level;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        // EnumMap iterates in ordinal order, so the same levels always produce the same parcel.
        dest.writeInt(propStore.size());
        for (Map.Entry<DecorType, AppliedProp> entry : propStore.entrySet()) {
            dest.writeInt(entry.getKey().ordinal());
            dest.writeInt(entry.getValue().level);
        }
    }

    public static final Creator<EditState> CREATOR = new Creator<EditState>() {
        @Override
        public EditState createFromParcel(Parcel in) {
            return new EditState(in);
        }

        @Override
        public EditState[] newArray(int size) {
            return new EditState[size];
        }
    };

    /** One applied level per decoration, made on first use. */
    public static class PropStore extends EnumMap<DecorType, AppliedProp> {
        PropStore() {
            super(DecorType.class);
        }

        public AppliedProp find(DecorType type) {
            // Never returns null: a missing type gets a new AppliedProp, which is stored before it
            // is returned.
            return computeIfAbsent(type, t -> new AppliedProp());
        }
    }
}
