/*
 * Keeps the editor's decor selection and rebuilds the item list from DecorOrder.TYPES and the
 * liked names in preferences. Only imagePicked, saveRequested, typeByPosition and
 * selectedPositions go through the Parcel. In a restored copy, the items and liked marks are
 * rebuilt, and the other flags start false with pendingItem null. Both constructors end in
 * buildItems and then reset, so the selected marks match typeByPosition once construction
 * finishes.
 */
package com.welsavex.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The decor list and the selection bookkeeping of the editor. Items are grouped by
 * DecorType.getType(); typeByPosition holds the chosen type of each group and selectedPositions the
 * groups in the order they were chosen, with paletteItems their types in that order.
 */
public class SessionState implements Parcelable {
    public static final AtomicInteger INSTANCE_COUNT = new AtomicInteger();
    /** The reset item of the list. */
    public static final DecorItem TEMP_ITEM = new DecorItem(DecorType.NONE);

    /**
     * Despite the name, this holds every item in list order, liked or not.
     */
    public final ArrayList<DecorItem> likedItems = new ArrayList<>();
    /**
     * Keyed by each type's getType(); each group lists its items in list order.
     */
    public final SparseArray<List<DecorItem>> itemsByPosition = new SparseArray<>();
    public final List<Integer> selectedPositions = new ArrayList<>();
    public final SparseArray<DecorType> typeByPosition = new SparseArray<>();
    public final List<DecorType> paletteItems = new ArrayList<>();
    public DecorItem pendingItem;
    public boolean busy;
    public boolean imagePicked;
    public boolean pendingImage;
    public boolean inputLocked;
    public boolean saveRequested;

    public SessionState() {
        buildItems();
    }

    protected SessionState(Parcel in) {
        // The read order must match writeToParcel: the two flags, a count and then key and ordinal
        // pairs, then a count and the positions.
        imagePicked = in.readInt() != 0;
        saveRequested = in.readInt() != 0;
        for (int i = in.readInt(); i > 0; i--) {
            // Types are stored by ordinal, so reordering DecorType changes what a saved state
            // restores to.
            typeByPosition.put(in.readInt(), DecorType.values()[in.readInt()]);
        }
        for (int i = in.readInt(); i > 0; i--) {
            int position = in.readInt();
            selectedPositions.add(position);
            // paletteItems is rebuilt from typeByPosition, so a selected position with no stored
            // type adds null.
            paletteItems.add(typeByPosition.get(position));
        }
        buildItems();
    }

    /** One item per type in list order, liked again from "like_item_name_list". */
    private void buildItems() {
        // Names are compared whole, so a stored name marks only the type whose name() equals it
        // exactly.
        List<String> liked = Arrays.asList(PrefsProvider.get("").prefs.getString("like_item_name_list", "").split(","));
        for (DecorType type : DecorOrder.TYPES) {
            // NONE reuses the static TEMP_ITEM, so every SessionState writes liked and selected on
            // the same object, and the last one built or reset wins.
            DecorItem item = type == DecorType.NONE ? TEMP_ITEM : new DecorItem(type);
            item.liked = liked.contains(type.name());
            likedItems.add(item);
            // A group list is created when the first type with that getType() appears; later types
            // with the same value join that list.
            List<DecorItem> group = itemsByPosition.get(type.getType());
            if (group == null) {
                group = new ArrayList<>();
                itemsByPosition.put(type.getType(), group);
            }
            group.add(item);
        }
        reset();
    }

    /** Marks each group's chosen item selected; a group with no choice shows its reset item. */
    public void reset() {
        for (DecorItem item : likedItems) {
            // Groups with no entry default to NONE, so only NONE-typed items match there. For
            // example, if group 3 maps to type A, A is selected and every other item in group 3 is
            // not.
            item.selected = typeByPosition.get(item.type.getType(), DecorType.NONE) == item.type;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imagePicked ? 1 : 0);
        dest.writeInt(saveRequested ? 1 : 0);
        // The pairs are written in SparseArray key order.
        dest.writeInt(typeByPosition.size());
        for (int i = 0; i < typeByPosition.size(); i++) {
            dest.writeInt(typeByPosition.keyAt(i));
            dest.writeInt(typeByPosition.valueAt(i).ordinal());
        }
        dest.writeInt(selectedPositions.size());
        for (int position : selectedPositions) {
            dest.writeInt(position);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers use CREATOR to rebuild the state through the Parcel constructor.
     */
    public static final Creator<SessionState> CREATOR = new Creator<SessionState>() {
        @Override
        public SessionState createFromParcel(Parcel in) {
            return new SessionState(in);
        }

        @Override
        public SessionState[] newArray(int size) {
            return new SessionState[size];
        }
    };
}
