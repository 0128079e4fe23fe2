/*
 * Receives a list of log lines. For code 1 it installs a new MultiTypeAdapter on activity.logList
 * that renders each String through LineBinder; any other code does nothing. Each call replaces the
 * adapter, so the list shows exactly the snapshot passed in.
 */
package com.welsavex.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.welsavex.palette.activity.LogActivity;

import java.util.List;
import java.util.function.Consumer;

public final class LogConsumer implements Consumer<List<String>> {
    private final int code;
    private final LogActivity activity;

    public LogConsumer(int code, LogActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void accept(List<String> lines) {
        switch (code) {
            case 1: // show the log lines in the activity's list
                MultiTypeAdapter adapter = new MultiTypeAdapter(lines);
                adapter.register(String.class, new LineBinder());
                activity.logList.setAdapter(adapter);
                break;
        }
    }

    /**
     * Row binder for plain strings. It reuses ItemBinder's padded TextView, so log rows look like
     * about-list text rows, and each bind simply sets the line as the row's text.
     */
    static final class LineBinder extends ItemViewBinder<String, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return ItemBinder.textHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, String line) {
            ((TextView) holder.itemView).setText(line);
        }
    }
}
