/*
 * Renders every row of the about list as a padded TextView built in code, with code picking the
 * style and content. Headers are bold at 18sp, and library rows show their fields and open the
 * link on tap. For codes 0 and 3 the view is created but never given text.
 */
package com.welsavex.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

/** Rows of the about list: 0 ActionHelper, 1 HeaderItem, 2 LibraryItem, 3 FooterItem. */
public final class ItemBinder extends ItemViewBinder {
    private final int code;

    public ItemBinder(int code) {
        this.code = code;
    }

    /**
     * Also used for LogConsumer's log lines. Rows span the parent's width and wrap their text
     * height, with 8dp padding on each side converted to pixels by DimenUtil.dp.
     */
    static RecyclerView.ViewHolder textHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DimenUtil.dp(8.0F);
        view.setPadding(padding, padding, padding, padding);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        RecyclerView.ViewHolder holder = textHolder(parent);
        if (code == 1) {
            TextView view = (TextView) holder.itemView;
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setTextSize(18);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        TextView view = (TextView) holder.itemView;
        switch (code) {
            case 1:
                view.setText(((HeaderItem) item).title);
                break;
            case 2:
                LibraryItem library = (LibraryItem) item;
                // The text has three lines: "name - author", then the license, then the url.
                view.setText(library.name + " - " + library.author + "\n" + library.license + "\n" + library.url);
                // The listener is replaced on every bind, so a recycled row opens the url of the
                // item now bound to it.
                view.setOnClickListener(v -> {
                    // Without an app for the link the tap only logs it.
                    try {
                        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(library.url)));
                    } catch (ActivityNotFoundException e) {
                        Logger.error("No app opens %s", library.url);
                    }
                });
                break;
        }
    }
}
