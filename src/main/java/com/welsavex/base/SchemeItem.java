/*
 * A Parcelable holding one packed colour int; it crosses parcels as that single int and formats
 * itself as a hex code for display.
 */
package com.welsavex.base;

import android.os.Parcel;
import android.os.Parcelable;

/** One colour of a scheme. */
public final class SchemeItem implements Parcelable {
    public static final Creator<SchemeItem> CREATOR = new Creator<SchemeItem>() {
        @Override
        public SchemeItem createFromParcel(Parcel in) {
            // Reads the single int that writeToParcel wrote; the two methods must stay in step.
            return new SchemeItem(in.readInt());
        }

        @Override
        public SchemeItem[] newArray(int size) {
            return new SchemeItem[size];
        }
    };

    public final int color;

    public SchemeItem(int color) {
        this.color = color;
    }

    /** The colour as "#RRGGBB". */
    public String code() {
        // Alpha is masked off and the rest is padded to six digits, so 0x800000FF becomes #0000FF.
        return String.format("#%06X", color & 0xFFFFFF);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(color);
    }
}
