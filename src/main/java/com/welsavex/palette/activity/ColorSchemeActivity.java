/*
 * Shows a list of SchemeItem entries passed under the "DATA" key, with a menu action that saves
 * the scheme as an image after a storage permission step. onCreate reads the list from the saved
 * state when there is one, otherwise from the launching intent, and onSaveInstanceState writes the
 * same field back under the same key so that it survives recreation.
 */
package com.welsavex.palette.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.welsavex.base.ActionHelper;
import com.welsavex.base.BaseActivity;
import com.welsavex.base.BundleHelper;
import com.welsavex.base.IntentHelper;
import com.welsavex.base.ItemTypeAdapter;
import com.welsavex.base.SchemeItem;
import com.welsavex.base.SchemeItemBinder;
import com.welsavex.base.SchemeSaver;
import com.welsavex.base.SchemeView;
import com.welsavex.colorpalette.R;

import java.util.ArrayList;

public final class ColorSchemeActivity extends BaseActivity {
    public static final int SCHEME_FLAG = 0;

    /**
     * Stays null when neither source holds a list; the adapter is then given null items.
     */
    public ArrayList items;

    public SchemeView schemeView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList schemeItems;
        // Saved state is checked first, so a recreated activity restores its own list instead of
        // rereading the intent.
        if (savedInstanceState != null) {
            // On API 34 and above the typed helper is used; older versions use the untyped getter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                schemeItems = BundleHelper.getParcelableArrayList(savedInstanceState, "DATA", SchemeItem.class);
            } else {
                schemeItems = savedInstanceState.getParcelableArrayList("DATA");
            }
        } else if (intent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                schemeItems = IntentHelper.getParcelableArrayListExtra(intent, "DATA", SchemeItem.class);
            } else {
                schemeItems = intent.getParcelableArrayListExtra("DATA");
            }
        } else {
            schemeItems = null;
        }
        // A null result leaves items as it was, which is null on a first create.
        if (schemeItems != null) {
            items = schemeItems;
        }
        schemeView = new SchemeView(this);
        setContentView(schemeView);
        ItemTypeAdapter adapter = new ItemTypeAdapter(6, items);
        // Each row binder gets its own SchemeSaver for this activity.
        adapter.register(SchemeItem.class,
            new SchemeItemBinder(new SchemeSaver(this), 1));
        schemeView.recyclerView.setAdapter(adapter);
        setupHeader(schemeView.header, schemeView.recyclerView);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If items is null, the key is saved as null; on restore the saved bundle still takes
        // priority, so the intent is not read and the list stays null.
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
            // The saving itself is done through the SchemeSaver handed to the permission helper.
            ActionHelper.runWithStoragePermission(this,
                new SchemeSaver(ColorSchemeActivity.this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
