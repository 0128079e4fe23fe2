/*
 * Binds SchemeItem values into plain TextView rows of a multitype RecyclerView list. Each row
 * shows a 40dp colour square on its left and the item's hex code as text. Every bind sets a new
 * click listener. For binders built with code 1, a tap copies the hex code to the clipboard and
 * confirms with a toast; with any other code, a tap does nothing.
 */
package com.welsavex.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.welsavex.colorpalette.R;

/** A colour row: swatch and code; code 1: a tap copies the code. */
public final class SchemeItemBinder extends ItemViewBinder<SchemeItem, RecyclerView.ViewHolder> {
    private final SchemeSaver saver;
    private final int code;

    public SchemeItemBinder(SchemeSaver saver, int code) {
        this.saver = saver;
        this.code = code;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The holder's itemView must be a TextView, since both this method and onBindViewHolder
        // cast it.
        RecyclerView.ViewHolder holder = ItemBinder.textHolder(parent);
        ((TextView) holder.itemView).setCompoundDrawablePadding(DimenUtil.dp(16.0F));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SchemeItem item) {
        TextView view = (TextView) holder.itemView;
        ColorDrawable swatch = new ColorDrawable(item.color);
        int size = DimenUtil.dp(40.0F);
        // setCompoundDrawables draws at the drawable's own bounds, and a ColorDrawable has no
        // intrinsic size, so without these bounds the swatch would not appear.
        swatch.setBounds(0, 0, size, size);
        view.setCompoundDrawables(swatch, null, null, null);
        view.setText(item.code());
        // The listener is replaced on every bind, so a recycled row always copies the item it now
        // shows.
        view.setOnClickListener(v -> {
            switch (code) {
                case 1:
                    // SchemeSaver's activity field supplies the Context for both the clipboard
                    // service and the toast.
                    Context context = saver.activity;
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip's label and text are both the hex code, for example #3366CC.
                    clipboard.setPrimaryClip(ClipData.newPlainText(item.code(), item.code()));
                    Toast.makeText(context, context.getString(R.string.scheme_copied, item.code()),
                        Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }
}
