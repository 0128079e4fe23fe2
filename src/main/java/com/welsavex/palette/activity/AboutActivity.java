/*
 * About page with a collapsing header (icon, app name and version text) over a list of open-source
 * credits shown through a multi-type adapter. onCreate delegates to initViews, which calls the
 * superclass onCreate, finds the views and applies theme attributes. onPostCreate delegates to
 * setupAboutList, which calls the superclass onPostCreate, registers binders, fills the items and
 * attaches the adapter. The aboutAdapter and listLoaded fields link the two phases. The toolbar
 * menu opens a rate dialog or handles Up navigation, and setTitle is sent to the collapsing
 * toolbar.
 */
package com.welsavex.palette.activity;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.about.Recommendation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsavex.base.ActionHelper;
import com.welsavex.base.AppEnv;
import com.welsavex.base.ClickableBinder;
import com.welsavex.base.DimenUtil;
import com.welsavex.base.FooterItem;
import com.welsavex.base.HeaderItem;
import com.welsavex.base.ItemBinder;
import com.welsavex.base.ItemTypeAdapter;
import com.welsavex.base.LibraryItem;
import com.welsavex.base.LoadHelper;
import com.welsavex.base.ResourceUtil;
import com.welsavex.base.SessionFlags;
import com.welsavex.base.SpacingDecoration;
import com.welsavex.base.StatusBarInsetsListener;
import com.welsavex.base.ThemeAttrs;
import com.welsavex.base.ThemedActivity;
import com.welsavex.colorpalette.R;

import java.util.ArrayList;

public class AboutActivity extends ThemedActivity {
    /**
     * Rows shown by aboutAdapter: one HeaderItem followed by 19 LibraryItem entries, filled in
     * setupAboutList.
     */
    public ArrayList items;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView sloganView;
    public TextView versionView;
    public LinearLayout headerContentLayout;
    public RecyclerView recyclerView;
    /**
     * Whether the status bar uses light styling; initViews resets it to false before applying it
     * to the window.
     */
    public boolean statusBarLight = false;
    /**
     * Created in setupAboutList, which runs from onPostCreate, so it is still null while onCreate
     * runs.
     */
    public ItemTypeAdapter aboutAdapter;
    public LoadHelper helper;
    /**
     * Set true only at the end of setupAboutList; onCreate checks it before touching aboutAdapter.
     */
    public boolean listLoaded;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // initViews calls super.onCreate first, so the base activity setup runs before any view is
        // looked up.
        initViews(savedInstanceState);
        helper = new LoadHelper(18);
        // On a first create listLoaded is still false, because setupAboutList runs later from
        // onPostCreate, so the notify only runs if the flag was already set on this instance.
        if (listLoaded) {
            aboutAdapter.notifyDataSetChanged();
        }
    }

    public final void initViews(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_page_main_activity);
        toolbar = findViewById(R.id.toolbar);
        ImageView iconView = findViewById(R.id.icon);
        sloganView = findViewById(R.id.slogan);
        versionView = findViewById(R.id.version);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        headerContentLayout = findViewById(R.id.header_content_layout);

        iconView.setImageResource(R.drawable.ic_about_icon);
        // Sets 16dp of top padding on the slogan, converted to pixels by DimenUtil.dp.
        sloganView.setPadding(0, DimenUtil.dp(16.0F), 0, 0);
        sloganView.setText(R.string.app_name);
        // The version text is a fixed string placed into the vv_version_name format, not read from
        // the package info.
        versionView.setText(getString(R.string.vv_version_name, "2.4.12"));
        setToolbar(toolbar);
        ActionBar bar = getSupportActionBar();
        // getSupportActionBar can return null, so the Up arrow and the hidden title are set only
        // when an action bar exists.
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowTitleEnabled(false);
        }
        // Indexes 0 to 3 below are read in order as header background, content scrim, text colour
        // and navigation icon; each is applied only when the theme sets it.
        TypedArray aboutPageStyle = obtainStyledAttributes(ThemeAttrs.ABOUT_PAGE);
        Drawable layoutBackground = aboutPageStyle.getDrawable(0);
        if (layoutBackground != null) {
            headerContentLayout.setBackground(layoutBackground);
        }
        Drawable contentScrim = aboutPageStyle.getDrawable(1);
        if (contentScrim != null) {
            collapsingToolbar.setContentScrim(contentScrim);
        }
        // -1 is the default for an unset colour, so a theme colour of exactly -1 (opaque white) is
        // also treated as unset.
        int textColor = aboutPageStyle.getColor(2, -1);
        if (textColor != -1) {
            collapsingToolbar.setCollapsedTitleTextColor(textColor);
            sloganView.setTextColor(textColor);
            versionView.setTextColor(textColor);
        }
        Drawable navigationIcon = aboutPageStyle.getDrawable(3);
        if (navigationIcon != null) {
            toolbar.setNavigationIcon(navigationIcon);
        }
        // Recycled only after all four values are read; the TypedArray must not be read after
        // this.
        aboutPageStyle.recycle();
        recyclerView = findViewById(R.id.list);
        Window window = getWindow();
        window.setNavigationBarColor(ResourceUtil.getColor(this,
            R.color.about_page_navigationBarColor));
        AppBarLayout headerLayout = findViewById(R.id.header_layout);
        View decorView = window.getDecorView();
        // Captured before any insets are applied, so the insets listener receives the layout's
        // original bottom padding.
        int paddingBottom = recyclerView.getPaddingBottom();
        statusBarLight = false;
        // Keeps the window in step with statusBarLight, both false here.
        ActionHelper.setLightStatusBar(window, false);
        // Window insets reaching the decor view are passed to StatusBarInsetsListener together
        // with the activity, the header and the saved padding.
        ViewCompat.setOnApplyWindowInsetsListener(decorView,
            new StatusBarInsetsListener(this, decorView, headerLayout, paddingBottom));
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        // setupAboutList creates aboutAdapter, so it must run before the decoration below uses it.
        setupAboutList(savedInstanceState);
        // Looks the list up by the same id as recyclerView, so it receives a second
        // SpacingDecoration, built with 0 here and 1 in setupAboutList.
        final RecyclerView list = findViewById(R.id.list);
        list.addItemDecoration(new SpacingDecoration(aboutAdapter, 0));
    }

    public final void setupAboutList(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // About list
        aboutAdapter = new ItemTypeAdapter(7, null);
        // Binders are keyed by item class, so each row type needs one registration before
        // setItems; the ClickableBinder entries also receive this activity.
        aboutAdapter.register(HeaderItem.class, new ItemBinder(1));
        aboutAdapter.register(ActionHelper.class, new ItemBinder(0));
        aboutAdapter.register(FooterItem.class, new ItemBinder(3));
        aboutAdapter.register(AppEnv.class,
            new ClickableBinder(AboutActivity.this, 0));
        aboutAdapter.register(LibraryItem.class,
            new ItemBinder(2));
        aboutAdapter.register(Recommendation.class,
            new ClickableBinder(AboutActivity.this, 1));
        // A new list is created on each call, replacing any earlier one.
        items = new ArrayList();
        // Rows appear in insertion order: the header, then one LibraryItem per credit with name,
        // author, licence and link.
        items.add(new HeaderItem(getString(R.string.vv_open_source_licenses)));
        items.add(new LibraryItem("glide", "bumptech",
            "Apache Software License 2.0",
            "https://github.com/bumptech/glide"));
        items.add(new LibraryItem("RxJava", "ReactiveX",
            "Apache Software License 2.0",
            "https://github.com/ReactiveX/RxJava"));
        items.add(new LibraryItem("RxAndroid", "ReactiveX",
            "Apache Software License 2.0",
            "https://github.com/ReactiveX/RxAndroid"));
        items.add(new LibraryItem("RxLifecycle", "trello",
            "Apache Software License 2.0",
            "https://github.com/trello/RxLifecycle"));
        items.add(new LibraryItem("OkHttp", "square",
            "Apache Software License 2.0",
            "https://github.com/square/okhttp"));
        items.add(new LibraryItem("timber", "JakeWharton",
            "Apache Software License 2.0",
            "https://github.com/JakeWharton/timber"));
        items.add(new LibraryItem("AndPermission", "yanzhenjie",
            "Apache Software License 2.0",
            "https://github.com/yanzhenjie/AndPermission"));
        items.add(new LibraryItem("MultiType", "drakeet",
            "Apache Software License 2.0",
            "https://github.com/drakeet/MultiType"));
        items.add(new LibraryItem("about-page", "drakeet",
            "Apache Software License 2.0",
            "https://github.com/drakeet/about-page"));
        items.add(new LibraryItem("Cool Hue", "Webkul Software",
            "MIT License", "https://github.com/webkul/coolhue"));
        items.add(new LibraryItem("Web Gradients", "itmeo",
            "MIT License", "https://webgradients.com"));
        items.add(new LibraryItem("Pixabay", "*",
            "Pixabay License", "https://pixabay.com"));
        items.add(new LibraryItem("Pexels", "*",
            "Pexels License", "https://www.pexels.com/"));
        items.add(new LibraryItem("Fetch", "tonyofrancis",
            "Apache Software License 2.0",
            "https://github.com/tonyofrancis/fetch"));
        items.add(new LibraryItem("Font License", "*",
            "…",
            "https://license.example/html/license.html"));
        items.add(new LibraryItem("Calling Bell", "sound_user_1",
            "CC-BY",
            "https://freesound.org/people/sound_user_1/sounds/216306"));
        items.add(new LibraryItem("AutoDispose", "uber",
            "Apache Software License 2.0",
            "https://github.com/uber/AutoDispose"));
        items.add(new LibraryItem("Cool Hunt", "Jane Roe",
            "…",
            "https://colorhunt.co/"));
        items.add(new LibraryItem("android-gpuimage", "cats-oss",
            "Apache Software License 2.0", "https://github.com/cats-oss/android-gpuimage"));
        aboutAdapter.setItems(items);
        // Stable ids cannot change once observers are registered, and setAdapter below registers
        // one, so the check and setHasStableIds come first; a freshly built adapter has no
        // observers.
        if (aboutAdapter.hasObservers()) {
            throw new IllegalStateException("Cannot change whether this adapter has "
                + "stable IDs while the adapter has registered observers.");
        } else {
            aboutAdapter.setHasStableIds(true);
            // Added before setAdapter, on the list found in initViews.
            recyclerView.addItemDecoration(new SpacingDecoration(aboutAdapter, 1));
            recyclerView.setAdapter(aboutAdapter);
        }
        listLoaded = true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The favorite item opens the rate dialog with the Google Play flag set and consumes the
        // event; every other item goes to handleOptionsItem.
        if (item.getItemId() == R.id.favorite) {
            Bundle args = new Bundle();
            args.putBoolean("is_google_play_channel", true);
            SessionFlags dialog = new SessionFlags();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "RateUsDialogFragment");
            return true;
        }
        return handleOptionsItem(item);
    }

    @Override
    public final void setTitle(CharSequence title) {
        // The collapsing toolbar draws the title, so the superclass setTitle is not called.
        collapsingToolbar.setTitle(title);
    }

    public final boolean handleOptionsItem(MenuItem item) {
        // Up is handled like Back, and the return value still comes from the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
