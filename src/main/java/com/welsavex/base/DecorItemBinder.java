/*
 * Builds decor list rows in code and binds each DecorItem to them. Every row shows the same loaded
 * photo from the shared EditorState, and the thumbnail receives the state and the item's type
 * before the bitmap is set. Taps and long presses go to the two consumers with the item the holder
 * was last bound to. A partial bind with Payload objects updates only the liked star.
 */
package com.welsavex.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.welsavex.colorpalette.R;
import com.welsavex.palette.view.DecorImageView;

import java.util.List;
import java.util.function.Consumer;

/**
 * A decor row: the photo's thumbnail with the item's decoration, a star when liked and a frame when
 * selected. A tap and a long press go to the two consumers.
 */
public class DecorItemBinder extends ItemViewBinder<DecorItem, DecorItemBinder.Holder> {
    /**
     * Shared with the editor and read at every full bind, so a new loadedImage shows only after
     * rows are rebound.
     */
    public final EditorState state;
    public final Consumer<? super DecorItem> click;
    public final Consumer<? super DecorItem> longClick;

    public DecorItemBinder(EditorState state, Consumer<? super DecorItem> click, Consumer<? super DecorItem> longClick) {
        this.state = state;
        this.click = click;
        this.longClick = longClick;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Context context = parent.getContext();
        Resources res = context.getResources();
        int size = res.getDimensionPixelSize(R.dimen.decor_item_size);
        int margin = res.getDimensionPixelSize(R.dimen.decor_item_margin);
        int padding = res.getDimensionPixelSize(R.dimen.decor_item_padding);
        int markSize = res.getDimensionPixelSize(R.dimen.decor_liked_mark_size);
        FrameLayout row = new FrameLayout(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        row.setLayoutParams(params);
        row.setPadding(padding, padding, padding, padding);
        row.setBackgroundResource(R.drawable.decor_item_background);
        // Fills the row inside its padding; centre crop keeps the square thumbnail free of empty
        // bands.
        DecorImageView thumbnail = new DecorImageView(context, null);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(thumbnail, new FrameLayout.LayoutParams(-1, -1));
        ImageView likedMark = new ImageView(context);
        likedMark.setImageResource(android.R.drawable.btn_star_big_on);
        // The star sits in the top end corner over the thumbnail, sized by decor_liked_mark_size.
        row.addView(likedMark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
        return new Holder(row, thumbnail, likedMark);
    }

    @Override
    public void onBindViewHolder(Holder holder, DecorItem item) {
        // The holder keeps the item so its listeners, set once at creation, report the row's
        // current item after recycling.
        holder.item = item;
        holder.thumbnail.decoration = state;
        holder.thumbnail.decorSource = item.type;
        // The decoration fields are set before the bitmap, so they are in place when the new
        // bitmap makes the view draw.
        holder.thumbnail.setImageBitmap(state.loadedImage);
        holder.itemView.setSelected(item.selected);
        holder.likedMark.setVisibility(item.liked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindViewHolder(Holder holder, DecorItem item, List<?> payloads) {
        // With no payloads, RecyclerView is asking for a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
            return;
        }
        // Every payload must be a Payload, since each one is cast; a payload without likeChanged
        // leaves the row as it was.
        for (Object payload : payloads) {
            if (((Payload) payload).likeChanged) {
                holder.likedMark.setVisibility(item.liked ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * An inner class rather than a static one, so its listeners can reach the binder's click and
     * longClick consumers.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public final DecorImageView thumbnail;
        public final ImageView likedMark;
        public DecorItem item;

        Holder(View itemView, DecorImageView thumbnail, ImageView likedMark) {
            super(itemView);
            this.thumbnail = thumbnail;
            this.likedMark = likedMark;
            itemView.setOnClickListener(v -> click.accept(item));
            // Returning true consumes the long press, so no ordinary click follows it.
            itemView.setOnLongClickListener(v -> {
                longClick.accept(item);
                return true;
            });
        }
    }

    /** What changed in a row, for a partial bind. */
    public static class Payload {
        /**
         * Set when only the liked flag changed, so the row can skip rebinding the photo.
         */
        public boolean likeChanged;
    }
}
