/*
 * Holds everything the editors draw and save: the ordered decoration choices, per-type slider
 * values, photo Uris, alignment fractions, scale, the loaded bitmap and its palette colours.
 * setImage derives the size and colours from a bitmap, and reset returns to the empty state. The
 * Parcelable pair writes and reads the fields in one fixed order, which subclasses extend by
 * appending their own fields.
 */
package com.welsavex.base;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Size;

import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the editor shows: the photo, its colours, the chosen decorations and their slider values.
 * The bitmap is not parcelled; the activity loads the photo again after recreation.
 */
public class EditorState implements Parcelable {
    /**
     * Order matters here: the last entry is the one the decor panel shows.
     */
    public final ArrayList<DecorType> decorTypes = new ArrayList<>();
    /**
     * A type missing from this map has level 0 through level().
     */
    public final Map<DecorType, SliderState> sliderStates = new HashMap<>();
    public Uri imageUri;
    public Uri croppedUri;
    /**
     * ImageLayout uses these fractions of the image area as the photo's centre; 0.5 centres it.
     */
    public float alignX = 0.5f;
    public float alignY = 0.5f;
    public float scale;
    public Size imageSize;
    public Bitmap loadedImage;
    /**
     * Never null; empty until a photo is set.
     */
    public int[] colors = new int[0];

    public EditorState() {
    }

    protected EditorState(Parcel in) {
        // These reads mirror writeToParcel field by field. A change on one side must be made on
        // the other as well, including in subclasses, which read after this constructor.
        imageUri = in.readParcelable(Uri.class.getClassLoader());
        croppedUri = in.readParcelable(Uri.class.getClassLoader());
        alignX = in.readFloat();
        alignY = in.readFloat();
        scale = in.readFloat();
        colors = in.createIntArray();
        for (int i = in.readInt(); i > 0; i--) {
            // Types are stored by ordinal, so reordering DecorType corrupts restored state.
            decorTypes.add(DecorType.values()[in.readInt()]);
        }
        for (int i = in.readInt(); i > 0; i--) {
            SliderState slider = new SliderState();
            DecorType type = DecorType.values()[in.readInt()];
            slider.value = in.readInt();
            sliderStates.put(type, slider);
        }
    }

    /** Keeps the photo as shown and takes its colours, most common first. */
    public void setImage(Bitmap bitmap) {
        loadedImage = bitmap;
        imageSize = new Size(bitmap.getWidth(), bitmap.getHeight());
        // clearFilters removes Palette's default colour filters, so every extracted swatch is
        // kept; at most 16 colours are requested.
        List<Palette.Swatch> swatches = new ArrayList<>(Palette.from(bitmap).clearFilters().maximumColorCount(16).generate().getSwatches());
        // Sorts by descending population: with swatches of 300 and 120 pixels, 120 - 300 < 0 puts
        // the 300-pixel swatch first.
        swatches.sort((a, b) -> b.getPopulation() - a.getPopulation());
        colors = new int[swatches.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = swatches.get(i).getRgb();
        }
    }

    /** Back to no photo and no decorations. */
    public void reset() {
        decorTypes.clear();
        sliderStates.clear();
        imageUri = null;
        croppedUri = null;
        alignX = 0.5f;
        alignY = 0.5f;
        imageSize = null;
        loadedImage = null;
        colors = new int[0];
    }

    int level(DecorType type) {
        SliderState slider = sliderStates.get(type);
        // Returns 0 for a type that has no slider yet.
        return slider == null ? 0 : slider.value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(imageUri, flags);
        dest.writeParcelable(croppedUri, flags);
        dest.writeFloat(alignX);
        dest.writeFloat(alignY);
        // scale is written between the alignment and the colours, and the constructor reads it at
        // the same place.
        dest.writeFloat(scale);
        dest.writeIntArray(colors);
        dest.writeInt(decorTypes.size());
        for (DecorType type : decorTypes) {
            dest.writeInt(type.ordinal());
        }
        dest.writeInt(sliderStates.size());
        for (Map.Entry<DecorType, SliderState> entry : sliderStates.entrySet()) {
            dest.writeInt(entry.getKey().ordinal());
            dest.writeInt(entry.getValue().value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditorState> CREATOR = new Creator<EditorState>() {
        @Override
        public EditorState createFromParcel(Parcel in) {
            return new EditorState(in);
        }

        @Override
        public EditorState[] newArray(int size) {
            return new EditorState[size];
        }
    };
}
