package com.welsavex.palette.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.base.ActionHelper;
import com.welsavex.base.BaseActivity;
import com.welsavex.base.BundleHelper;
import com.welsavex.base.ColorHeaderView;
import com.welsavex.base.IntentHelper;
import com.welsavex.base.ItemTypeAdapter;
import com.welsavex.base.SchemeItem;
import com.welsavex.base.SchemeItemBinder;
import com.welsavex.base.SchemeSaver;
import com.welsavex.base.SchemeView;
import com.welsavex.colorpalette.R;

import java.util.ArrayList;

public final class ColorSchemeActivity extends BaseActivity {
    public static final int SCHEME_FLAG;

    public ArrayList items;

    public SchemeView schemeView;

    static {
        SCHEME_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList poll;
        // Saved state wins over the intent, so after recreation the list comes from the bundle
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            // API 34 and later use the typed lookup with SchemeItem. Older versions use the
            // untyped overload.
            if (Build.VERSION.SDK_INT >= 34) {
                poll = BundleHelper.getParcelableArrayList(savedInstanceState, "DATA", SchemeItem.class);
            } else {
                poll = savedInstanceState.getParcelableArrayList("DATA");
            }
        } else if (intent != null) {
            if (Build.VERSION.SDK_INT >= 34) {
                poll = IntentHelper.getParcelableArrayListExtra(intent, "DATA", SchemeItem.class);
            } else {
                poll = intent.getParcelableArrayListExtra("DATA");
            }
        } else {
            poll = null;
        }
        // When neither source has "DATA", items stays null. The adapter then gets null, and null
        // is saved again.
        if (poll != null) {
            items = poll;
        }
        schemeView = new SchemeView(this);
        setContentView(schemeView);
        ItemTypeAdapter adapter = new ItemTypeAdapter(6, items);
        adapter.register(SchemeItem.class,
            new SchemeItemBinder(new SchemeSaver(this), 1));
        ((RecyclerView) schemeView.recyclerView).setAdapter(adapter);
        setupHeader((ColorHeaderView) schemeView.header, (RecyclerView) schemeView.recyclerView);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key as the one read from the bundle and the intent in onCreate.
        outState.putParcelableArrayList("DATA", items);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().
            inflate(R.menu.color_scheme, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_as_image) {
            // Saving as an image runs only through the storage-permission helper.
            ActionHelper.runWithStoragePermission(this,
                new SchemeSaver(ColorSchemeActivity.this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
