/*
 * Screen that builds its layout in code, with a header pinned to the top and a vertical list
 * filling the rest, and feeds the list from a log source. The source is subscribed on the io
 * scheduler and observed on the main scheduler, and LogConsumer receives the items for this
 * activity. The subscription goes through a SafeSubscriber whose scope comes from binding to this
 * activity's ON_DESTROY event.
 */
package com.welsavex.palette.activity;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.base.AppSchedulers;
import com.welsavex.base.BackgroundSchedulers;
import com.welsavex.base.BaseActivity;
import com.welsavex.base.ColorHeaderView;
import com.welsavex.base.ErrorReporter;
import com.welsavex.base.HeaderRunnable;
import com.welsavex.base.LifecycleBinder;
import com.welsavex.base.LifecycleDisposer;
import com.welsavex.base.LifecycleEvents;
import com.welsavex.base.LogConsumer;
import com.welsavex.base.LogItemDecoration;
import com.welsavex.base.LogSource;
import com.welsavex.base.LogStream;
import com.welsavex.base.SafeSubscriber;

public class LogActivity extends BaseActivity {
    public static final int LOG_FLAG = 0;

    public RecyclerView logList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstraintLayout layout = new ConstraintLayout(this);
        setContentView(layout);
        ColorHeaderView header = new ColorHeaderView(this);
        // Generated ids let the constraints below refer to the header and the list.
        header.setId(View.generateViewId());
        // The runnable is queued and runs later on the UI thread, after onCreate has returned.
        header.post(new HeaderRunnable(8, header));
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Only the top is constrained, so the header sits at the top at its content height.
        params.topToTop = ConstraintSet.PARENT_ID;
        layout.addView(header, params);
        logList = new RecyclerView(this, null);
        logList.setId(View.generateViewId());
        // Vertical and not reversed, so the first log item is shown at the top.
        logList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        logList.addItemDecoration(new LogItemDecoration(this));
        // A MATCH_CONSTRAINT height makes the list fill the space from the header's bottom to the
        // parent's bottom.
        params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        params.topToBottom = header.getId();
        params.bottomToBottom = ConstraintSet.PARENT_ID;
        layout.addView(logList, params);
        setupHeader(header, logList);
        ErrorReporter source = new LogSource(1, new LogStream())
            .subscribeOn(BackgroundSchedulers.io)
            .observeOn(AppSchedulers.main());
        LifecycleDisposer disposer =
            LifecycleBinder.bind(LifecycleEvents.from(this, Lifecycle.Event.ON_DESTROY));
        LogConsumer consumer = new LogConsumer(1, this);
        try {
            // subscribeActual is called directly, so the catch blocks handle failures: a
            // NullPointerException is rethrown as it is, and any other Throwable is reported and
            // then thrown inside a NullPointerException that keeps it as the cause.
            source.subscribeActual(new SafeSubscriber(disposer.scope, consumer));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            NullPointerException failure = new NullPointerException("subscribeActual failed");
            failure.initCause(e);
            throw failure;
        }
    }
}
