/*
 * Binds rows of the about list as plain text views. Each row comes from ItemBinder.textHolder and
 * shows String.valueOf of its item, so the item's toString is what appears and a null item reads
 * "null".
 */
package com.welsavex.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

/** About rows for AppEnv (0) and Recommendation (1) items: a row shows its item's text. */
public final class ClickableBinder extends ItemViewBinder {
    public ClickableBinder(Activity activity, int code) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return ItemBinder.textHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ((TextView) holder.itemView).setText(String.valueOf(item));
    }
}
