/*
 * Extends SessionState with the blank editor's working flags and gives the parent's collections
 * second names. The aliased fields hold the same objects as the parent's, so a change made through
 * either name is seen through both. Two of the flags are saved when the state is written to a
 * Parcel.
 */
package com.welsavex.base;

import android.net.Uri;
import android.os.Parcel;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The blank editor's session: the SessionState lists, plus its own flags. */
public class BindingState extends SessionState {
    public static final AtomicInteger instanceCount = INSTANCE_COUNT;
    public static final DecorItem NONE_ITEM = TEMP_ITEM;

    public final ArrayList<DecorItem> allItems = likedItems;
    public final SparseArray<List<DecorItem>> itemGroups = itemsByPosition;
    public final List<Integer> selectedGroups = selectedPositions;
    public final SparseArray<DecorType> groupTypes = typeByPosition;
    public final List<DecorType> selectedTypes = paletteItems;
    public DecorItem currentItem;
    public boolean pendingLoad;
    public boolean needsCopy;
    public boolean proEnabled;
    public boolean pendingAdTip;
    public Uri savedImageUri;

    public BindingState() {
    }

    /**
     * Reads the parent's data first and then the two flags, in the same order writeToParcel writes
     * them. Changing one order without the other corrupts the state that is read back.
     */
    protected BindingState(Parcel in) {
        super(in);
        // Only needsCopy and pendingAdTip are saved. currentItem, pendingLoad, proEnabled and
        // savedImageUri come back at their defaults after a restore.
        needsCopy = in.readInt() != 0;
        pendingAdTip = in.readInt() != 0;
    }

    public void rebuild() {
        // Calls the inherited reset; the flags declared in this class are not assigned here.
        reset();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Booleans are written as the ints 1 or 0 and read back as true when not zero.
        dest.writeInt(needsCopy ? 1 : 0);
        dest.writeInt(pendingAdTip ? 1 : 0);
    }

    /**
     * Without this creator, reading from a Parcel would not rebuild the object as a BindingState
     * with its extra flags.
     */
    public static final Creator<BindingState> CREATOR = new Creator<BindingState>() {
        @Override
        public BindingState createFromParcel(Parcel in) {
            return new BindingState(in);
        }

        @Override
        public BindingState[] newArray(int size) {
            return new BindingState[size];
        }
    };
}
