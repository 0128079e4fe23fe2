/*
 * Runs the main editing screen: the user picks an image, applies decor items chosen from grouped
 * lists, and saves or shares the result. Two parcelables carry the session. EditState holds what
 * is applied to the image, and BindingState holds list selection and flags; both are written in
 * onSaveInstanceState and read back in onCreate. Picking an image only sets the needsCopy and
 * pendingLoad flags; onResume then copies the image on the IO scheduler or calls
 * processPendingImage, which runs loadImage once the layout has a size. Background work is built
 * as Rx chains bound to ON_DESTROY or ON_PAUSE, and billing status, rewarded ads and the
 * pro-feature dialog together decide whether a save goes through.
 */
package com.welsavex.blank.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.util.Size;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.button.MaterialButton;
import com.microsoft.appcenter.analytics.Analytics;
import com.welsavex.base.ActionCompletable;
import com.welsavex.base.AppContext;
import com.welsavex.base.AppController;
import com.welsavex.base.AppliedProp;
import com.welsavex.base.ArrayUtil;
import com.welsavex.base.AutoDisposer;
import com.welsavex.base.AutoDisposingMaybe;
import com.welsavex.base.BaseActivity;
import com.welsavex.base.BillingManager;
import com.welsavex.base.BindingState;
import com.welsavex.base.CallableSingle;
import com.welsavex.base.ColorPicker;
import com.welsavex.base.ContextProvider;
import com.welsavex.base.CrashTracker;
import com.welsavex.base.DebugLog;
import com.welsavex.base.DecorItem;
import com.welsavex.base.DecorItemBinder;
import com.welsavex.base.DecorItemClickListener;
import com.welsavex.base.DecorItemLongClickListener;
import com.welsavex.base.DecorOrder;
import com.welsavex.base.DecorPanelView;
import com.welsavex.base.DecorType;
import com.welsavex.base.DelayedPromptObserver;
import com.welsavex.base.DialogDismissListener;
import com.welsavex.base.DismissDialogClickListener;
import com.welsavex.base.EditState;
import com.welsavex.base.EmptyCompletableObserver;
import com.welsavex.base.FilterMaybe;
import com.welsavex.base.FilterObservable;
import com.welsavex.base.HomeLayout;
import com.welsavex.base.ImageCopyObserver;
import com.welsavex.base.ImageCopyTask;
import com.welsavex.base.ImageGestureListener;
import com.welsavex.base.ImageLoadFunction;
import com.welsavex.base.ImageLoadObserver;
import com.welsavex.base.ImageLoadedAction;
import com.welsavex.base.ImagePicker;
import com.welsavex.base.ImageShownAction;
import com.welsavex.base.IntensityChangeListener;
import com.welsavex.base.IntentUtils;
import com.welsavex.base.IoScheduler;
import com.welsavex.base.LayoutButtonClickListener;
import com.welsavex.base.LayoutSizeTask;
import com.welsavex.base.LifecycleBinding;
import com.welsavex.base.LifecycleScopes;
import com.welsavex.base.MainThreadScheduler;
import com.welsavex.base.MappedSingle;
import com.welsavex.base.MenuClickListener;
import com.welsavex.base.MoreClickListener;
import com.welsavex.base.NewVersionFilter;
import com.welsavex.base.NewVersionObserver;
import com.welsavex.base.ObserveOnMaybe;
import com.welsavex.base.ObserveOnObservable;
import com.welsavex.base.OnLayoutReadyListener;
import com.welsavex.base.OptionClickListener;
import com.welsavex.base.PeekSingle;
import com.welsavex.base.PendingImageLoader;
import com.welsavex.base.PermissionHelper;
import com.welsavex.base.Prefs;
import com.welsavex.base.ProFeatureChecker;
import com.welsavex.base.ProFeatureDialog;
import com.welsavex.base.ProStatus;
import com.welsavex.base.ProStatusListener;
import com.welsavex.base.PromptDialog;
import com.welsavex.base.PromptObserver;
import com.welsavex.base.PurchaseFlowListener;
import com.welsavex.base.ResourceUtils;
import com.welsavex.base.ResultFilter;
import com.welsavex.base.RewardCallback;
import com.welsavex.base.RewardedAdHelper;
import com.welsavex.base.RewardedAdTipView;
import com.welsavex.base.RewardedAdTrigger;
import com.welsavex.base.RuleLineView;
import com.welsavex.base.RxCompletable;
import com.welsavex.base.RxObservable;
import com.welsavex.base.RxScheduler;
import com.welsavex.base.RxSchedulers;
import com.welsavex.base.RxSingle;
import com.welsavex.base.SafeToast;
import com.welsavex.base.SaveAction;
import com.welsavex.base.SaveCallback;
import com.welsavex.base.SaveClickListener;
import com.welsavex.base.SettingsClickListener;
import com.welsavex.base.SnackbarBuilder;
import com.welsavex.base.SoundPlayer;
import com.welsavex.base.StartupTask;
import com.welsavex.base.SubscribeOnCompletable;
import com.welsavex.base.SubscribeOnMaybe;
import com.welsavex.base.TextUtil;
import com.welsavex.base.ThrottledClickListener;
import com.welsavex.base.TimerCompletable;
import com.welsavex.base.TimerSingle;
import com.welsavex.base.ToastContextWrapper;
import com.welsavex.base.UpdateChecker;
import com.welsavex.base.VersionRequest;
import com.welsavex.base.WatchAdClickListener;
import com.welsavex.base.handler.ShareCallbackBroadcastReceiver;
import com.welsavex.base.widget.text_sticker.TextStickerView;
import com.welsavex.colorpalette.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The activity is its own listener for billing status, purchase flow, save completion, color
 * picking and dialog dismissal. It registers with the shared BillingManager in onCreate and
 * unregisters in onDestroy. The lint suppression covers the full-list refresh in selectItem.
 */
@SuppressLint("NotifyDataSetChanged")
public class HomeActivity extends BaseActivity implements ProStatusListener, PurchaseFlowListener, SaveCallback,
        ColorPicker.Listener, DialogDismissListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Null until loadRewardedAd first runs with ads enabled. It is created once and then reused,
     * and onDialogDismissed reads its cached ad and loading flag.
     */
    public RewardedAdHelper rewardedAdHelper;
    /**
     * Describes what is applied to the current image: URI, loaded bitmap, offsets, decor types and
     * prop levels. It survives recreation through the "DATA" key.
     */
    public EditState editState;
    /**
     * Holds list-side state: item groups, the ordered selected groups, and the flags pendingLoad,
     * needsCopy, busy and pendingAdTip. It survives recreation through the "BINDING" key.
     */
    public BindingState bindingState;
    public ColorPicker colorHelper;
    /**
     * Created on the first save notification that plays a sound, reused after that, and its pool
     * is released in onDestroy.
     */
    public SoundPlayer soundPlayer;
    public HomeLayout layoutView;
    public BillingManager subscriptions;

    /**
     * Attached to the placeholder touch area built in setSettingsMode(false), so tapping the empty
     * screen opens the image picker.
     */
    public final ThrottledClickListener throttledClickListener = new ThrottledClickListener(1500L) {
        @Override
        public final void onThrottledClick(View v) {
            ImagePicker.pick(HomeActivity.this);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is set from the theme color before any content is attached.
        Window window = getWindow();
        if (window != null) {
            final int bgColor = ResourceUtils.getColor(this, R.color.windowBackground);
            window.setBackgroundDrawable(new ColorDrawable(bgColor));
        }
        // An image delivered by the launching intent takes priority. Saved state is only read when
        // the intent carries no image, so a newly passed image always starts from fresh state.
        Uri pickedImageUri = IntentUtils.getImageUri(getIntent());
        if (pickedImageUri == null && savedInstanceState != null) {
            editState = savedInstanceState.getParcelable("DATA");
            bindingState = savedInstanceState.getParcelable("BINDING");
        }
        // If either parcel is missing, both are recreated together so they never come from
        // different sessions. decorTypes is then seeded from the default selectedTypes, the same
        // step clearDecorState ends with.
        if (editState == null || bindingState == null) {
            editState = new EditState();
            bindingState = new BindingState();
            editState.decorTypes.addAll(bindingState.selectedTypes);
        }
        // A restored image URI marks the image for reloading, and onResume acts on this flag
        // through processPendingImage. For an intent image, setPickedImage below sets the flag
        // again and also requests a copy.
        bindingState.pendingLoad = editState.imageUri != null;
        ProStatus proStatus = ProStatus.Holder.INSTANCE;
        // This is a snapshot taken at creation; onProPurchased and onProRevoked keep it current
        // afterwards.
        bindingState.proEnabled = proStatus.isPro;
        if (pickedImageUri != null) {
            setPickedImage(pickedImageUri);
        }
        layoutView = new HomeLayout(this);
        layoutView.setData(editState);
        layoutView.settingsButton.setOnClickListener(new SettingsClickListener(this));
        layoutView.saveButton.setOnClickListener(new SaveClickListener(this));
        layoutView.setGestureListener(new ImageGestureListener(this));
        // Shows the editing controls when an image is already set, and otherwise the placeholder
        // that invites a pick.
        setSettingsMode(editState.imageUri != null);
        final DecorPanelView panel = layoutView.decorPanel;
        panel.layoutButton.setOnClickListener(new LayoutButtonClickListener(this));
        panel.optionButton.setOnClickListener(new OptionClickListener(this));
        panel.menuButton.setOnClickListener(new MenuClickListener(this));
        panel.moreButton.setOnClickListener(new MoreClickListener(this));
        ArrayList allItems = bindingState.allItems;
        DecorItemClickListener clickListener = new DecorItemClickListener(this, panel);
        DecorItemLongClickListener longClickListener = new DecorItemLongClickListener(this);
        // The adapter is given the same allItems list that toggleLike and selectItem change, so
        // those methods only need notify calls rather than a new list.
        MultiTypeAdapter adapter = new MultiTypeAdapter(allItems, 6);
        adapter.register(DecorItem.class, new DecorItemBinder(editState, clickListener, longClickListener));
        panel.decorList.setAdapter(adapter);
        panel.intensitySlider.changeListeners.add(new IntensityChangeListener(this, panel));

        setContentView(layoutView);

        // The singleton is connected and this activity is added to both listener sets; onDestroy
        // removes it so billing callbacks stop reaching a destroyed screen.
        subscriptions = BillingManager.Holder.INSTANCE;
        subscriptions.connect();
        subscriptions.purchaseListeners.add(this);
        subscriptions.statusListeners.add(this);

        // Counts the live HomeActivity instances in the process: incremented here and decremented
        // in onDestroy.
        AtomicInteger instanceCount = BindingState.instanceCount;
        instanceCount.incrementAndGet();

        // Startup work runs only on a fresh start, with no saved state, when this is the only live
        // instance. For example, a second instance opened on top sees a count of 2 and skips it.
        // The task runs on IO and its result is ignored.
        if (savedInstanceState == null && instanceCount.get() == 1) { // first instance
            StartupTask source = new StartupTask();
            ActionCompletable action = new ActionCompletable(source);
            IoScheduler io = RxSchedulers.IO;
            Objects.requireNonNull(io, "scheduler is null");
            new SubscribeOnCompletable(action, io).subscribe(new EmptyCompletableObserver());
        }
        // Free users get two delayed actions on the main thread: the rewarded-ad trigger after 2 s
        // and a prompt after 3 s. Both are disposed at ON_DESTROY, so neither fires on a finished
        // activity.
        if (!proStatus.isPro) {
            TimeUnit unit = TimeUnit.SECONDS;
            Lifecycle.Event destroyEvent = Lifecycle.Event.ON_DESTROY;
            TimerCompletable adTimer = RxCompletable.timer(2L, unit, MainThreadScheduler.get());
            AutoDisposer.bind(LifecycleScopes.from(this, destroyEvent)).completable(adTimer)
                    .subscribe(new RewardedAdTrigger(this));
            TimerCompletable promptTimer = RxCompletable.timer(3L, unit, MainThreadScheduler.get());
            AutoDisposer.bind(LifecycleScopes.from(this, destroyEvent)).completable(promptTimer)
                    .subscribe(new DelayedPromptObserver(this));
        }
        UpdateChecker updateChecker = UpdateChecker.Holder.INSTANCE;
        // ask for a newer library version at most once a day
        if (!updateChecker.checked && System.currentTimeMillis()
                - Prefs.get().preferences.getLong("lib_new_version_req_date", -1L) >= DateUtils.DAY_IN_MILLIS) {
            // The stored default of -1 makes the first check pass the one-day gap. The chain waits
            // 2 s on the main thread, runs VersionRequest on IO, keeps only results that pass
            // NewVersionFilter, and hands them to NewVersionObserver on the main thread until
            // ON_DESTROY.
            RxObservable versionRequest = RxObservable.timer(2L, TimeUnit.SECONDS, MainThreadScheduler.get())
                    .observeOn(RxSchedulers.IO)
                    .map(new VersionRequest(updateChecker));
            NewVersionFilter filter = new NewVersionFilter();
            ObserveOnObservable result = new FilterObservable<>(versionRequest, filter)
                    .observeOn(MainThreadScheduler.get());
            AutoDisposer.bind(LifecycleScopes.from(this, Lifecycle.Event.ON_DESTROY)).observable(result)
                    .subscribe(new NewVersionObserver(this));
        }
    }

    /**
     * Flips the item's like state, stores the full set of liked type names as one comma list in
     * preferences, and refreshes only that row.
     */
    public final void toggleLike(DecorItem item) {
        item.liked = !item.liked;
        List<DecorItem> items = bindingState.allItems;

        // The list is rebuilt from every item, not just the toggled one, so the stored value
        // always matches the current list. With A and C liked, the builder holds "A,C," and the
        // trailing comma is cut to give "A,C". With nothing liked, the stored value is an empty
        // string.
        StringBuilder builder = new StringBuilder();
        for (DecorItem it : items) {
            if (it.liked) {
                builder.append(it.type.name()).append(",");
            }
        }
        int index = builder.length();
        if (index > 0) {
            builder.delete(index - 1, index);
        }
        String likeItemNameList = builder.toString();
        Prefs.get().putString("like_item_name_list", likeItemNameList);

        RecyclerView rv = layoutView.decorPanel.decorList;
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Without an attached adapter there is no row to refresh; the preference has already been
        // written by this point.
        if (adapter == null) return;
        int position = items.indexOf(item);
        // The payload with likeChanged marks a partial change, so the row is rebound with that
        // payload instead of being fully redrawn. If the item is not in the list, no row is
        // notified.
        if (position != -1) {
            DecorItemBinder.Payload propChange = new DecorItemBinder.Payload();
            propChange.likeChanged = true;
            adapter.notifyItemChanged(position, propChange);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing starts while busy. When needsCopy is set, the image is first copied on IO and
        // ImageCopyObserver continues on the main thread; otherwise any pending load runs
        // directly.
        if (!bindingState.busy) {
            if (!bindingState.needsCopy) {
                processPendingImage();
            } else {
                ImageCopyTask copyTask = new ImageCopyTask(this);
                RxSingle copySingle = new CallableSingle<>(copyTask)
                        .subscribeOn(RxSchedulers.IO)
                        .observeOn(MainThreadScheduler.get());
                AutoDisposer.bind(LifecycleScopes.from(this, Lifecycle.Event.ON_DESTROY))
                        .single(copySingle)
                        .subscribe(new ImageCopyObserver(this));
            }
        }
        // armed is a static three-way flag. Null on the first resume only arms it, so the prompt
        // chain runs from the next resume on for as long as it stays TRUE; a FALSE value skips the
        // chain.
        Boolean armed = PromptDialog.armed;
        if (armed == null) {
            PromptDialog.armed = Boolean.TRUE;
        } else if (armed) {
            // The chain starts a main-thread timer, maps it through StartupTask, keeps only
            // results that pass ResultFilter, does the work on IO and delivers to PromptObserver
            // on the main thread. It is bound to ON_PAUSE, so a result arriving after the user
            // leaves the screen is dropped.
            TimeUnit unit = TimeUnit.MILLISECONDS;
            RxScheduler timerScheduler = MainThreadScheduler.get();
            Objects.requireNonNull(unit, "unit is null");
            TimerSingle timer = new TimerSingle(unit, timerScheduler);
            StartupTask task = new StartupTask();
            MappedSingle mapped = new MappedSingle<>(timer, task);
            ResultFilter filter = new ResultFilter();
            FilterMaybe filtered = new FilterMaybe<>(mapped, filter);
            IoScheduler io = RxSchedulers.IO;
            Objects.requireNonNull(io, "scheduler is null");
            SubscribeOnMaybe subscribed = new SubscribeOnMaybe<>(filtered, io);
            RxScheduler observeScheduler = MainThreadScheduler.get();
            ObserveOnMaybe observed = new ObserveOnMaybe<>(subscribed, observeScheduler);
            LifecycleBinding binding = AutoDisposer.bind(LifecycleScopes.from(this, Lifecycle.Event.ON_PAUSE));
            PromptObserver observer = new PromptObserver(this);
            new AutoDisposingMaybe<>(observed, binding.scope).subscribe(observer);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("DATA", editState);
        outState.putParcelable("BINDING", bindingState);
    }

    @Override
    public final void onDestroy() {
        // Undoes the listener registration done in onCreate.
        if (subscriptions != null) {
            subscriptions.purchaseListeners.remove(this);
            subscriptions.statusListeners.remove(this);
        }

        // Frees the sticker view's four handle bitmaps. Each isRecycled check prevents a second
        // recycle if the same bitmaps were already freed.
        TextStickerView textStickerView = layoutView.textStickerView;
        if (textStickerView != null) {
            Bitmap copyBitmap = textStickerView.copyBitmap;
            if (!copyBitmap.isRecycled()) copyBitmap.recycle();
            Bitmap cancelBitmap = textStickerView.cancelBitmap;
            if (!cancelBitmap.isRecycled()) cancelBitmap.recycle();
            Bitmap rotateBitmap = textStickerView.rotateBitmap;
            if (!rotateBitmap.isRecycled()) rotateBitmap.recycle();
            Bitmap stretchBitmap = textStickerView.stretchBitmap;
            if (!stretchBitmap.isRecycled()) stretchBitmap.recycle();
        }

        // Balances the increment in onCreate, so a later fresh instance can see a count of 1 again
        // and run startup work.
        BindingState.instanceCount.decrementAndGet();

        // soundPlayer only exists if a save notification played its sound.
        if (soundPlayer != null) {
            soundPlayer.soundPool.release();
        }
        super.onDestroy();
    }

    /**
     * Places the image so its center sits at the given fractions of the image layout's width and
     * height. The fractions are stored in EditState and in the layout params, then applied at once
     * with layout(). For example, with layout width 1000, image width 400 and ratio 0.5, l = 500 -
     * 200 = 300 and r = 700.
     */
    public final void setImageOffset(float offsetRatioX, float offsetRatioY) {
        EditState e = editState;
        // Unchanged ratios return early and skip the relayout; the comparison is exact on floats.
        if (e.offsetX == offsetRatioX && e.offsetY == offsetRatioY) {
            return;
        }
        e.offsetX = offsetRatioX;
        e.offsetY = offsetRatioY;
        View imageLayout = layoutView.getImageLayout();
        View imageView = imageLayout.findViewById(R.id.image_view);

        int width = imageLayout.getWidth();
        int height = imageLayout.getHeight();

        // Precondition: image_view's layout params must be OffsetParams, or this cast throws
        // ClassCastException.
        RuleLineView.OffsetParams lp = (RuleLineView.OffsetParams) imageView.getLayoutParams();
        lp.offsetX = offsetRatioX;
        lp.offsetY = offsetRatioY;

        int imgWidth = imageView.getWidth();
        int imgHeight = imageView.getHeight();

        int l = (int) (lp.offsetX * width - imgWidth / 2f);
        int t = (int) (lp.offsetY * height - imgHeight / 2f);
        int r = imgWidth + l;
        int b = imgHeight + t;
        imageView.layout(l, t, r, b);
    }

    public final void setSettingsMode(boolean flag) {
        // A true flag switches to editing mode with an image; false switches to the empty state
        // with a placeholder and hidden controls.
        if (flag) {
            //取消
            HomeLayout layout = layoutView;
            // The placeholder views are removed and nulled, so a later switch back to the empty
            // state builds them again.
            if (layout.placeholderImage != null) {
                layout.removeView(layout.placeholderImage);
                layout.removeView(layout.placeholderTouchArea);
                layout.placeholderImage = null;
                layout.placeholderTouchArea = null;
            }
            layout.settingsButton.setText(android.R.string.cancel);
            layout.decorPanel.setVisibility(View.VISIBLE);
            layout.toolbarView.setVisibility(View.VISIBLE);
            View bottomView = layout.bottomView;
            if (bottomView != null) {
                bottomView.setVisibility(View.VISIBLE);
            }
        } else {
            HomeLayout layout = layoutView;
            MaterialButton button = layout.settingsButton;
            // Built only once; repeated calls with false reuse the existing placeholder views.
            if (layout.placeholderImage == null) {
                Context context = layout.getContext();
                layout.placeholderImage = new ImageView(context);
                layout.placeholderImage.setId(View.generateViewId());
                layout.placeholderImage.setImageResource(R.drawable.placeholder);
                layout.placeholderImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // -2 is WRAP_CONTENT, and 0 refers to the parent. The image is constrained below
                // the settings button and to the parent's other sides, and the 0.43 vertical bias
                // puts it slightly above the middle of that space.
                ConstraintLayout.LayoutParams b = new ConstraintLayout.LayoutParams(-2, -2);
                b.leftToLeft = 0;
                b.rightToRight = 0;
                b.topToBottom = button.getId();
                b.bottomToBottom = 0;
                b.verticalBias = 0.43F;
                layout.addView(layout.placeholderImage, b);

                layout.placeholderTouchArea = new View(context);
                layout.placeholderTouchArea.setId(View.generateViewId());
                layout.placeholderTouchArea.setOnClickListener(throttledClickListener);
                // A 0 by 0 size constrained on all four sides stretches the touch area over the
                // whole region below the button, so a tap anywhere there opens the picker.
                b = new ConstraintLayout.LayoutParams(0, 0);
                b.topToBottom = button.getId();
                b.leftToLeft = 0;
                b.rightToRight = 0;
                b.bottomToBottom = 0;
                layout.addView(layout.placeholderTouchArea, b);
            }

            button.setText(R.string.vv_settings);
            // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
            layout.decorPanel.setVisibility(View.INVISIBLE);
            layout.toolbarView.setVisibility(View.INVISIBLE);
            View bottomView = layout.bottomView;
            if (bottomView != null) {
                bottomView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void loadImage(Uri imageUri) {
        // LayoutSizeTask runs on the main thread, where views can be measured, and its size result
        // moves to IO for ImageLoadFunction. The result then returns to the main thread, where
        // ImageLoadedAction and then ImageShownAction run in that order before ImageLoadObserver
        // receives it. Everything is disposed at ON_DESTROY.
        LayoutSizeTask sizeTask = new LayoutSizeTask(this);
        RxSingle sizeSingle = new CallableSingle<>(sizeTask)
                .subscribeOn(MainThreadScheduler.get())
                .observeOn(RxSchedulers.IO);
        ImageLoadFunction loadFunction = new ImageLoadFunction(this, imageUri);
        RxSingle loadSingle = new MappedSingle<>(sizeSingle, loadFunction)
                .observeOn(MainThreadScheduler.get());
        ImageLoadedAction loadedAction = new ImageLoadedAction(this);
        PeekSingle loaded = new PeekSingle<>(loadSingle, loadedAction);
        ImageShownAction shownAction = new ImageShownAction(this);
        PeekSingle shown = new PeekSingle<>(loaded, shownAction);
        AutoDisposer.bind(LifecycleScopes.from(this, Lifecycle.Event.ON_DESTROY))
                .single(shown)
                .subscribe(new ImageLoadObserver(this));
    }

    /**
     * Selects the item in group 0, then sets the level of its applied prop to zero and moves the
     * slider to zero. If no prop is stored for the type, only the selection happens.
     */
    public final void resetItem(DecorPanelView panel, DecorItem item, boolean animateIndex) {
        selectItem(panel, 0, item, animateIndex);

        AppliedProp appliedProp = editState.propStore.find(item.type);
        if (appliedProp != null) {
            appliedProp.level = 0;
            panel.intensitySlider.setValue(0);
        }
    }

    /**
     * Picking an item makes it the single selected item of its group, moves that group to the end
     * of selectedGroups, and rebuilds the decor type lists in that order. Picking an already
     * selected item removes it by selecting the shared NONE item in its group instead.
     */
    public final void selectItem(DecorPanelView panel, int index, DecorItem item, boolean animateIndex) {
        final DecorType type = item.type;
        // decorTypes is rebuilt in selectedGroups order below, so the position i of a type in
        // decorTypes is also its group's position in selectedGroups. Example: selectedGroups [2,
        // 0] with types [X, Y]; tapping Y again finds i = 1 and group 0, and selects NONE there.
        if (item.selected) {
            // already selected
            if (DecorType.NONE != type) {
                int i = editState.decorTypes.indexOf(type);
                if (i != -1 && i < bindingState.selectedGroups.size()) {
                    //被移除，转移选中状态到原位置的decor item
                    int groupIndex = bindingState.selectedGroups.get(i);
                    // The shared NONE item is marked unselected first, so the recursive call does
                    // not take this same already-selected branch and return without doing
                    // anything.
                    BindingState.NONE_ITEM.selected = false;
                    selectItem(panel, groupIndex, BindingState.NONE_ITEM, animateIndex);
                } else {
                    // An inconsistent index is reported to the crash tracker rather than thrown,
                    // and the tap is then ignored.
                    RuntimeException e = new RuntimeException(
                            TextUtil.concat("IndexOutOfBoundsException: removeDecorItem index = ", i));
                    CrashTracker.Holder.INSTANCE.reporter.report(e);
                }
            }
            return;
        }

        // Only the first selected item in the group is cleared, because this method leaves at most
        // one selected item per group.
        List<DecorItem> itemList = bindingState.itemGroups.get(index);
        Iterator<DecorItem> iter = itemList.iterator();
        while (iter.hasNext()) {
            DecorItem it = iter.next();
            if (it.selected) {
                it.selected = false;
                break;
            }
        }
        item.selected = true;

        // The position of the type within DecorOrder.TYPES is stored; NONE leaves the stored value
        // untouched.
        if (item.type != DecorType.NONE) {
            int orderIndex = ArrayUtil.indexOf(DecorOrder.TYPES, type);
            Prefs.get().putInt("selected_index", orderIndex);
        }

        // Removing the group and adding it back moves it to the end, so the newest pick comes
        // last. For example, [1, 3] becomes [3, 1] after a new pick in group 1. Picking NONE only
        // removes the group.
        List<Integer> indexList = bindingState.selectedGroups;
        Iterator<Integer> it = indexList.iterator();
        while (it.hasNext()) {
            int i = it.next();
            if (i == index) {
                it.remove();
                break;
            }
        }
        if (item.type != DecorType.NONE) {
            indexList.add(index);
        }
        // groupTypes also records NONE picks, but only the groups still listed in indexList are
        // read when the lists are rebuilt.
        SparseArray<DecorType> typeTable = bindingState.groupTypes;
        typeTable.put(index, type);

        ArrayList<DecorType> decorTypes = editState.decorTypes;
        List<DecorType> selectedTypes = bindingState.selectedTypes;
        decorTypes.clear();
        selectedTypes.clear();
        for (Integer i : indexList) {
            DecorType groupType = typeTable.get(i);
            decorTypes.add(groupType);
            selectedTypes.add(groupType);
        }

        // Only types whose getType() is 0 can count as palette decors here; the list names those
        // whose image is shifted beside the decor.
        boolean isPaletteDecor = type.getType() == 0 && (type == DecorType.PALETTE_LEFT
                || type == DecorType.PALETTE_TOP || type == DecorType.PALETTE_RIGHT
                || type == DecorType.PALETTE_BOTTOM || type == DecorType.PALETTE_LEFT_B
                || type == DecorType.PALETTE_RIGHT_B || type == DecorType.PALETTE_LEFT_WITHOUT_CODE
                || type == DecorType.PALETTE_TOP_WITHOUT_CODE || type == DecorType.PALETTE_RIGHT_WITHOUT_CODE
                || type == DecorType.PALETTE_BOTTOM_WITHOUT_CODE || type == DecorType.PALETTE_LEFT_WITHOUT_CODE_MAX
                || type == DecorType.PALETTE_TOP_WITHOUT_CODE_MAX || type == DecorType.PALETTE_RIGHT_WITHOUT_CODE_MAX
                || type == DecorType.PALETTE_BOTTOM_WITHOUT_CODE_MAX || type == DecorType.CIRCLES_OVERLAP_LEFT
                || type == DecorType.CIRCLES_OVERLAP_RIGHT || type == DecorType.CIRCLES_OVERLAP_TOP
                || type == DecorType.CIRCLES_OVERLAP_BOTTOM || type == DecorType.CIRCLES_LEFT_SPREAD
                || type == DecorType.CIRCLES_RIGHT_SPREAD || type == DecorType.CIRCLES_TOP_SPREAD
                || type == DecorType.CIRCLES_BOTTOM_SPREAD || type == DecorType.BOTTOM_BAR_11
                || type == DecorType.PIYG_11 || type == DecorType.BRBG_11 || type == DecorType.COLORES
                || type == DecorType.TONI_PROVA_TAVOLOZZA || type == DecorType.RDPU_09
                || type == DecorType.MGR2_2015 || type == DecorType.RDGY_11 || type == DecorType.BUPU_09
                || type == DecorType.ANDROID_PALETTE || type == DecorType.FREEMIND_COLOR_THEME);
        // The shift needs both the decor size and a measured layout. A null size or any zero
        // dimension leaves the current offset unchanged.
        if (isPaletteDecor) {
            Size pixelSize = editState.decorSize;
            if (pixelSize != null) {
                int decorWidth = pixelSize.getWidth();
                int decorHeight = pixelSize.getHeight();

                if (decorWidth != 0 && decorHeight != 0) {
                    View layout = layoutView.getImageLayout();
                    int layoutWidth = layout.getMeasuredWidth();
                    int layoutHeight = layout.getMeasuredHeight();

                    if (layoutWidth != 0 && layoutHeight != 0) {
                        float offsetX = 0.5f;
                        float offsetY = 0.5f;
                        // The image center moves by half the spare fraction of the layout. With
                        // layoutWidth 1000 and decorWidth 600, the shift is 400 / 1000 / 2 = 0.2,
                        // so left types use offsetX 0.7 and right types use 0.3. The other axis
                        // stays at 0.5.
                        switch (item.type) {
                            case PALETTE_LEFT:
                            case PALETTE_LEFT_B:
                            case PALETTE_LEFT_WITHOUT_CODE:
                            case PALETTE_LEFT_WITHOUT_CODE_MAX:
                            case CIRCLES_OVERLAP_LEFT:
                            case CIRCLES_LEFT_SPREAD:
                                offsetX = 0.5f + (float) (layoutWidth - decorWidth) / layoutWidth / 2f;
                                break;
                            case PALETTE_RIGHT:
                            case PALETTE_RIGHT_B:
                            case PALETTE_RIGHT_WITHOUT_CODE:
                            case PALETTE_RIGHT_WITHOUT_CODE_MAX:
                            case CIRCLES_OVERLAP_RIGHT:
                            case CIRCLES_RIGHT_SPREAD:
                                offsetX = 0.5f - (float) (layoutWidth - decorWidth) / layoutWidth / 2f;
                                break;
                            case PALETTE_TOP:
                            case PALETTE_TOP_WITHOUT_CODE:
                            case PALETTE_TOP_WITHOUT_CODE_MAX:
                            case CIRCLES_OVERLAP_TOP:
                            case CIRCLES_TOP_SPREAD:
                                offsetY = 0.5f + (float) (layoutHeight - decorHeight) / layoutHeight / 2f;
                                break;
                            // The default branch covers the bottom types and every other listed
                            // palette type, such as PIYG_11 or COLORES, and all of them lower
                            // offsetY below 0.5.
                            default:
                                offsetY = 0.5f - (float) (layoutHeight - decorHeight) / layoutHeight / 2f;
                        }
                        setImageOffset(offsetX, offsetY);
                    }
                }
            }
        } else {
            //image offsetting
            if (type.getType() == 0) {
                setImageOffset(0.5f, 0.5f);
            }
        }

        if (layoutView.textStickerView != null) {
            layoutView.textStickerView.invalidate();
        }
        // Pro types show a lock icon only for users without pro and clear the button tag. Free
        // types set the tag to TRUE and remove the icon.
        if (type.isProFeature()) {
            int lockIcon = ProStatus.Holder.INSTANCE.isPro ? 0 : R.drawable.ic_lock_line;
            panel.layoutButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, lockIcon, 0);
            panel.layoutButton.setTag(null);
        } else {
            panel.layoutButton.setTag(Boolean.TRUE);
            panel.layoutButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // NONE gives -1, so the list is refreshed without scrolling to any item.
        int selectedIndex = type == DecorType.NONE ? -1 : itemList.indexOf(item);
        RecyclerView rv = panel.decorList;
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter != null) {
            // A full refresh is used because the selection flags may have changed in more than one
            // row.
            adapter.notifyDataSetChanged();
            if (selectedIndex != -1) {
                if (animateIndex) {
                    rv.smoothScrollToPosition(selectedIndex);
                } else {
                    panel.centerItem(selectedIndex);
                }
            }
        }
        if (type == DecorType.NONE) {
            panel.layoutButton.setText(R.string.palette_layout);
        } else {
            // The label shows a 1-based position and the group size; the third item of twelve
            // passes 3 and 12 to the format string.
            panel.layoutButton.setText(getString(R.string.palette_layout_id,
                    itemList.indexOf(item) + 1, itemList.size()));
        }
        if (type != DecorType.NONE) {
            // Events are bucketed by blocks of 20 ordinals; for example, ordinal 45 gives
            // "click_decor_2", with the type name attached as a property.
            String eventName = TextUtil.concat("click_decor_", type.ordinal() / 20);
            ArrayMap<String, String> properties = new ArrayMap<>();
            properties.put("name", type.name());
            Analytics.trackEvent(eventName, properties);
        }
    }

    /**
     * Resets the image's decor, clears every group's selection and all selection bookkeeping,
     * rebuilds the binding state, and then reseeds decorTypes from the rebuilt selectedTypes. The
     * result matches the fresh state that onCreate builds.
     */
    public final void clearDecorState() {
        editState.resetDecor();
        for (int i = 0, count = bindingState.itemGroups.size(); i < count; i++) {
            List<DecorItem> itemList = bindingState.itemGroups.valueAt(i);
            Iterator<DecorItem> it = itemList.iterator();
            while (it.hasNext()) {
                it.next().selected = false;
            }
        }

        bindingState.selectedTypes.clear();
        bindingState.selectedGroups.clear();
        bindingState.groupTypes.clear();
        bindingState.currentItem = null;
        bindingState.rebuild();

        editState.decorTypes.addAll(bindingState.selectedTypes);
    }

    public final void processPendingImage() {
        // The flag is cleared before the size check, so each pending image is started from here at
        // most once; the deferred path hands it to PendingImageLoader.
        if (bindingState.pendingLoad) {
            bindingState.pendingLoad = false;
            Uri imageUri = editState.imageUri;
            if (imageUri == null) return;

            // A zero width or height means the layout has not been measured yet, as can happen on
            // the first onResume, so loading waits for the next global layout.
            Size size = layoutView.getImageLayoutMaxSize();
            if (size.getWidth() > 0 && size.getHeight() > 0) {
                loadImage(imageUri);
            } else {
                // wait until the layout has been measured
                HomeLayout layout = layoutView;
                PendingImageLoader loader = new PendingImageLoader(this, imageUri);
                layout.getViewTreeObserver().addOnGlobalLayoutListener(new OnLayoutReadyListener(layout, loader));
            }
        }
    }

    /**
     * A new image replaces the old decor state. needsCopy makes the next onResume copy the image
     * before loading it; nothing is loaded here directly.
     */
    public final void setPickedImage(Uri uri) {
        boolean shouldResetEditState = editState.imageUri != null;
        if (shouldResetEditState) {
            clearDecorState();
        }
        editState.imageUri = uri;
        bindingState.needsCopy = true;
        bindingState.pendingLoad = true;

        Analytics.trackEvent("pick_image");
    }

    public final void save(boolean force) {
        // Saving needs both a URI and a loaded bitmap; otherwise it is a no-op.
        if (editState.imageUri == null || editState.loadedImage == null) return;

        // A non-forced save that uses pro features stops here. It shows the pro dialog, sets
        // pendingAdTip for onDialogDismissed, and starts loading a rewarded ad while the dialog is
        // open. A forced save skips this check.
        if (!force) {
            Analytics.trackEvent("save_click");
            if (ProFeatureChecker.usesProFeature(editState)) {
                bindingState.pendingAdTip = true;
                FragmentManager host = getSupportFragmentManager();
                Bundle args = new Bundle();
                ProFeatureDialog dialog = new ProFeatureDialog();
                dialog.setArguments(args);
                dialog.show(host, "ABOUT_00_DIALOG");
                loadRewardedAd();
                return;
            }
        }

        // The save continues only through the storage permission request, which hands control to
        // SaveAction with the same force flag.
        PermissionHelper.requestStorage(this, new SaveAction(this, force));
    }

    public final void notifyImageSaved(final Uri uri) {
        // A snackbar confirms the save; the share action is added only when a URI is known, and
        // the notification sound follows a preference.
        SnackbarBuilder snackbar = new SnackbarBuilder(layoutView);
        snackbar.message = getString(R.string.vv_saved_to_gallery);
        if (uri != null) {
            String shareText = getString(R.string.vv_share);
            ThrottledClickListener shareListener = new ThrottledClickListener() {
                @Override
                public final void onThrottledClick(View v) {
                    AppController.get().onUserAction();
                    //intent with extra stream
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The read grant lets the receiving app open the content URI.
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");

                    Intent chooserIntent;
                    // From API 22 on, the chooser takes an IntentSender that broadcasts to
                    // ShareCallbackBroadcastReceiver once a target is picked. FLAG_IMMUTABLE is
                    // added only from API 23, where it first exists. Request code 1 with
                    // FLAG_UPDATE_CURRENT makes every share reuse one PendingIntent.
                    if (Build.VERSION.SDK_INT >= 22) {
                        int flags = Build.VERSION.SDK_INT >= 23
                                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                : PendingIntent.FLAG_UPDATE_CURRENT;
                        IntentSender sender = PendingIntent.getBroadcast(HomeActivity.this, 1,
                                new Intent(HomeActivity.this, ShareCallbackBroadcastReceiver.class), flags)
                                .getIntentSender();
                        chooserIntent = Intent.createChooser(shareIntent,
                                HomeActivity.this.getString(R.string.vv_share_via), sender);
                    } else {
                        chooserIntent = Intent.createChooser(shareIntent,
                                HomeActivity.this.getString(R.string.vv_share_via));
                    }
                    try {
                        HomeActivity.this.startActivity(chooserIntent);
                    } catch (Exception e) {
                        // If the chooser cannot start, the error message is shown as a long toast
                        // and the exception is reported, instead of letting the click crash.
                        String msg = e.getLocalizedMessage();
                        ContextWrapper context = ContextProvider.getContext();
                        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                        View toastView = toast.getView();
                        ToastContextWrapper safeContext = new ToastContextWrapper(context, toast);
                        if (Build.VERSION.SDK_INT == 25) {
                            // give the toast view a context that guards against window token failures
                            try {
                                Field declaredField = View.class.getDeclaredField("mContext");
                                declaredField.setAccessible(true);
                                declaredField.set(toastView, safeContext);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                        new SafeToast(context, toast).show();
                        AppController.get().reportError(e);
                    }
                }
            };
            snackbar.actionText = shareText;
            snackbar.actionColor = Color.GREEN;
            snackbar.actionListener = shareListener;
        }
        snackbar.show();
        // The default is true. Here the sound is only loaded into the pool.
        if (Prefs.get().preferences.getBoolean("notification_sound", true)) {
            // Created lazily and reused across saves; onDestroy releases its pool.
            if (soundPlayer == null) {
                soundPlayer = new SoundPlayer();
            }
            SoundPlayer player = soundPlayer;
            Application application = AppContext.getApplication();
            player.soundPool.load(application, R.raw.dingaling, 1);
        }
    }

    @Override
    public final void onPurchaseFailed() {
    }

    @Override
    public final void onImageSaved() {
        // The URI comes from bindingState; a null URI gives a snackbar without a share action.
        notifyImageSaved(bindingState.savedImageUri);
    }

    @Override
    public final void onProRevoked() {
        // proEnabled follows billing status changes for the life of this screen.
        if (bindingState.proEnabled) {
            bindingState.proEnabled = false;
        }
    }

    @Override
    public final void onProPurchased() {
        if (!bindingState.proEnabled) {
            bindingState.proEnabled = true;
        }
    }

    @Override
    public final void onPurchaseCancelled() {
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // An image passed to an already running instance follows the same path as a picker result
        // and loads on the next onResume.
        super.onNewIntent(intent);
        Uri imageUri = IntentUtils.getImageUri(intent);
        if (imageUri != null) {
            setPickedImage(imageUri);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        // Code 1 carries a picked image in the data URI. Code 2 carries a cropped image under the
        // "ucrop.OutputUri" extra.
        if (requestCode == 1) {
            Uri uri = data.getData();
            if (uri != null) {
                setPickedImage(uri);
            }
        } else if (requestCode == 2) {
            Uri uri = data.getParcelableExtra("ucrop.OutputUri");
            if (uri != null) {
                // This mirrors setPickedImage, except that needsCopy is false, so onResume goes
                // straight to processPendingImage, and no "pick_image" event is sent.
                boolean shouldResetEditState = editState.imageUri != null;
                if (shouldResetEditState) {
                    clearDecorState();
                }
                editState.imageUri = uri;
                bindingState.needsCopy = false;
                bindingState.pendingLoad = true;

                Analytics.trackEvent("crop_photo_completed");
            }
        }
    }

    public final void loadRewardedAd() {
        // Does nothing unless ads are enabled. A new load starts only when no ad is cached and
        // none is loading, so repeated saves never stack requests. The helper itself receives the
        // load callback.
        if (AppController.adsEnabled) {
            if (rewardedAdHelper == null) {
                rewardedAdHelper = new RewardedAdHelper(this, new RewardCallback(this));
            }
            RewardedAdHelper ad = rewardedAdHelper;

            if (ad.rewardedAd == null && !ad.loading) {
                ad.loading = true;
                AdRequest request = new AdRequest.Builder().build();
                RewardedAd.load(ad.context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, ad);
                ArrayMap<String, String> properties = new ArrayMap<>();
                properties.put("type", "EarnedReward");
                Analytics.trackEvent("loadAd", properties);
            }
        }
    }

    @Override
    public final void onDialogDismissed() {
        // Runs when the pro-feature dialog closes. The tip dialog appears only if an ad is ready
        // and the image still uses pro features; an ad that is still loading is recorded as a
        // timeout. pendingAdTip is cleared on every dismissal, so later dismissals show no tip.
        if (bindingState.pendingAdTip) {
            RewardedAdHelper ad = rewardedAdHelper;
            if (ad != null) {
                boolean shouldShowAdTipDialog;
                if (ad.rewardedAd != null) {
                    shouldShowAdTipDialog = true;
                } else {
                    if (ad.loading) {
                        ArrayMap<String, String> properties = new ArrayMap<>();
                        properties.put("type", "EarnedReward");
                        Analytics.trackEvent("adLoadTimeout", properties);
                    }
                    DebugLog.log("shouldShowAdTipDialog: ad = null");
                    shouldShowAdTipDialog = false;
                }
                if (shouldShowAdTipDialog && ProFeatureChecker.usesProFeature(editState)) {
                    RewardedAdHelper helper = rewardedAdHelper;
                    DebugLog.log("showRewardedAdTipDialog() ");
                    RewardedAdTipView tipView = new RewardedAdTipView(this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(helper.context);
                    builder.setView(tipView);
                    // Not cancelable, so the dialog closes only through its watch or cancel
                    // button.
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    tipView.watchButton.setOnClickListener(new WatchAdClickListener(helper, this, dialog));
                    tipView.cancelButton.setOnClickListener(new DismissDialogClickListener(dialog));
                    dialog.show();
                    Analytics.trackEvent("show_rewarded_ad_tip_dialog");
                }
            }
        }
        bindingState.pendingAdTip = false;
    }

    @Override
    public final void onPurchasesRestored() {
        onProPurchased();
    }

    @Override
    public final void onBillingConnected() {
    }

    @Override
    public final void onBackPressed() {
        // With an image set, back returns to the empty state instead of finishing, unless an
        // editor is open or work is busy, in which case the press is ignored. Without an image,
        // back behaves normally.
        boolean hasImage = editState.imageUri != null;
        if (hasImage) {
            if (layoutView.activeEditor == null && !bindingState.busy) {
                setSettingsMode(false);
                clearDecorState();
            }
        } else {
            super.onBackPressed();
        }
    }
}
