/*
 * Builds the scheme screen in code as a vertical LinearLayout, with the header at wrap height on
 * top and the list below it. SchemeSaver reads the colours from recyclerView's adapter, so that
 * adapter is set elsewhere.
 */
package com.welsavex.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The colour scheme screen: a title header over the list of colours. */
public final class SchemeView extends LinearLayout {
    public final ColorHeaderView header;
    public final RecyclerView recyclerView;

    public SchemeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        header = new ColorHeaderView(context);
        // Posted rather than run now, so HeaderRunnable runs after this constructor has returned
        // and the header has been added.
        header.post(new HeaderRunnable(8, header));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A height of 0 with weight 1 makes the list take all the height left under the header.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }
}
