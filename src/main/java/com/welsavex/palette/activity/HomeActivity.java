/*
 * HomeActivity is the main photo-editing screen. It restores or creates an EditorState and a
 * SessionState, builds an EditorLayout from them, and switches between a "choose photo"
 * placeholder and the editing panels. An image arrives through the launch intent, onNewIntent or
 * onActivityResult, which set imageUri and the imagePicked and pendingImage flags. onResume reads
 * those flags and either runs a background callable or calls loadPendingImage, which leads to
 * processImage. Decor selection keeps the selection lists in sessionState and
 * editorState.decorTypes in step and moves the image away from the palette. Background work is
 * bound to ON_DESTROY or ON_PAUSE through AutoDisposer so it stops with the screen.
 */
package com.welsavex.palette.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.util.Size;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.button.MaterialButton;
import com.microsoft.appcenter.analytics.Analytics;
import com.welsavex.base.ActionCallback;
import com.welsavex.base.ActionFunction;
import com.welsavex.base.ActionHelper;
import com.welsavex.base.ActivityFunction;
import com.welsavex.base.ActivityHelper;
import com.welsavex.base.ActivityListeners;
import com.welsavex.base.ActivityTracker;
import com.welsavex.base.AdConfig;
import com.welsavex.base.AnalyticsService;
import com.welsavex.base.AppSchedulers;
import com.welsavex.base.AutoDisposer;
import com.welsavex.base.BaseActivity;
import com.welsavex.base.BaseFlowable;
import com.welsavex.base.BaseSingle;
import com.welsavex.base.CallableSingle;
import com.welsavex.base.ClickHandler;
import com.welsavex.base.ColorListener;
import com.welsavex.base.DecorItem;
import com.welsavex.base.DecorItemBinder;
import com.welsavex.base.DecorListener;
import com.welsavex.base.DecorPanelListener;
import com.welsavex.base.DecorType;
import com.welsavex.base.DecorViewHolder;
import com.welsavex.base.DeferredCompletable;
import com.welsavex.base.DelayedAction;
import com.welsavex.base.DimenUtil;
import com.welsavex.base.Disposable;
import com.welsavex.base.DisposableHelper;
import com.welsavex.base.DisposableRef;
import com.welsavex.base.EditorLayout;
import com.welsavex.base.EditorState;
import com.welsavex.base.EmptyCompletableObserver;
import com.welsavex.base.FeatureFlags;
import com.welsavex.base.FeatureGate;
import com.welsavex.base.GestureCallback;
import com.welsavex.base.GestureListener;
import com.welsavex.base.GlobalServices;
import com.welsavex.base.HomeCallable;
import com.welsavex.base.ImageListener;
import com.welsavex.base.IndexUtil;
import com.welsavex.base.IntentUtil;
import com.welsavex.base.ItemChangedEvent;
import com.welsavex.base.LayoutListener;
import com.welsavex.base.LifecycleScopes;
import com.welsavex.base.ObserveOnObserver;
import com.welsavex.base.ObserveOnSingle;
import com.welsavex.base.OperatorFlowable;
import com.welsavex.base.OperatorSingle;
import com.welsavex.base.PercentLayoutParams;
import com.welsavex.base.PrefsProvider;
import com.welsavex.base.ProFeatureDialog;
import com.welsavex.base.ProFlags;
import com.welsavex.base.ProState;
import com.welsavex.base.ResourceUtil;
import com.welsavex.base.ResultHandler;
import com.welsavex.base.RewardAdLoader;
import com.welsavex.base.RxPlugins;
import com.welsavex.base.SaveAction;
import com.welsavex.base.SaveGuard;
import com.welsavex.base.Scheduler;
import com.welsavex.base.Schedulers;
import com.welsavex.base.ScopedCompletableObserver;
import com.welsavex.base.ScopedConverter;
import com.welsavex.base.ScopedObserver;
import com.welsavex.base.ScopedSingleObserver;
import com.welsavex.base.ScopedSubscriber;
import com.welsavex.base.SessionFlags;
import com.welsavex.base.SessionState;
import com.welsavex.base.ShareAction;
import com.welsavex.base.ShareCallback;
import com.welsavex.base.SingleToObservable;
import com.welsavex.base.SliderState;
import com.welsavex.base.SnackbarBuilder;
import com.welsavex.base.SoundPlayer;
import com.welsavex.base.StateNames;
import com.welsavex.base.StringFormatter;
import com.welsavex.base.SubscribeAction;
import com.welsavex.base.SubscribeOnCompletableObserver;
import com.welsavex.base.SubscribeOnObserver;
import com.welsavex.base.SubscribeTask;
import com.welsavex.base.TimerCompletable;
import com.welsavex.base.UriLoader;
import com.welsavex.base.widget.text_sticker.TextStickerView;
import com.welsavex.colorpalette.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The lint suppression covers the full adapter refresh in selectDecorItem. The implemented
 * listener interfaces let panels, gestures, image loading and sharing call back into this
 * activity, which owns the shared editor and session state.
 */
@SuppressLint("NotifyDataSetChanged")
public class HomeActivity extends BaseActivity implements DecorListener, ColorListener, ImageListener, GestureCallback, ShareCallback {

    public static final int DEFAULT_STATE = 0;

    /**
     * Persisted editor data, saved under the "DATA" key in onSaveInstanceState and read back in
     * onCreate only when the intent carries no image URI.
     */
    public EditorState editorState;
    /**
     * Selection and flow flags for the session, saved under "BINDING" next to editorState;
     * onCreate restores or rebuilds the two together.
     */
    public SessionState sessionState;
    public EditorLayout editorLayout;
    /**
     * Registered in both listener lists in onCreate and removed from both in onDestroy, so the
     * tracker holds no reference to a destroyed activity.
     */
    public ActivityListeners activityTracker;
    /**
     * Created lazily by loadRewardAd on first use and reused after that.
     */
    public RewardAdLoader rewardAdLoader;
    /**
     * Created lazily by showSavedMessage; its sound pool is released in onDestroy.
     */
    public SoundPlayer soundPlayer;
    public ActivityHelper activityHelper;

    /**
     * One shared handler with code 6, attached to the placeholder click area each time
     * setPlaceholderVisible(false) builds that area.
     */
    public final ClickHandler clickHandler = new ClickHandler(this, 6);

    /**
     * Request codes matched in onActivityResult; a crop result is read from the "ucrop.OutputUri"
     * extra.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_CROP = 2;

    /**
     * Sets up state, layout, listeners and the one-time and delayed background tasks. The order
     * matters because each step reads state written by the step before it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window background is set before the content view so the screen shows the app
        // background colour while the layout inflates.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ResourceUtil.color(this, R.color.windowBackground)));
        }

        // An image URI in the launching intent takes precedence: saved state is restored only when
        // no URI is present, so a shared image is never overwritten by a stale restore.
        Uri uri = IntentUtil.getUri(getIntent());

        if (uri == null && savedInstanceState != null) {
            editorState = savedInstanceState.getParcelable("DATA");
            sessionState = savedInstanceState.getParcelable("BINDING");
        }

        // If either object failed to restore, both are rebuilt, so a restored editor state is
        // never paired with a fresh session. decorTypes is then seeded from the new session's
        // paletteItems to keep the two lists aligned.
        if (editorState == null || sessionState == null) {
            editorState = new EditorState();
            editorState.scale = 0.0f;
            editorState.reset();
            sessionState = new SessionState();
            editorState.decorTypes.addAll(sessionState.paletteItems);
        }

        // A restored image is marked pending so the next onResume reloads it through
        // loadPendingImage.
        sessionState.pendingImage = editorState.imageUri != null;
        ProState proState = ProFlags.INSTANCE;
        // Input starts locked when the pro flag is set; lockInput and unlockInput change this flag
        // later.
        sessionState.inputLocked = proState.pro;

        // This runs after editorState exists because setPickedImage reads imageUri and may call
        // resetEditing.
        if (uri != null) {
            setPickedImage(uri);
        }

        // The layout is built after any intent image is applied, so setData and the placeholder
        // check both see the final imageUri.
        editorLayout = new EditorLayout(this);
        editorLayout.setData(editorState);

        editorLayout.mainButton.setOnClickListener(new ClickHandler(this, 4));
        editorLayout.actionButton.setOnClickListener(new ClickHandler(this, 5, false));
        editorLayout.setGestureListener(new GestureListener(this));
        // With an image present the editing panels are shown. Without one, the placeholder views
        // are built.
        setPlaceholderVisible(editorState.imageUri != null);

        DecorViewHolder holder = editorLayout.decorPanel;
        // The four panel buttons share ClickHandler and are told apart by the codes 0 to 3.
        holder.titleView.setOnClickListener(new ClickHandler(this, 0, false));
        holder.optionButton.setOnClickListener(new ClickHandler(this, 1, false));
        holder.moreButton.setOnClickListener(new ClickHandler(this, 2, false));
        holder.extraButton.setOnClickListener(new ClickHandler(this, 3, false));

        // The adapter is backed directly by sessionState.likedItems, so an index in that list is
        // the adapter position used by toggleLikeItem.
        ArrayList<DecorItem> items = sessionState.likedItems;
        DelayedAction itemAction = new DelayedAction(this, 0, holder);
        SubscribeAction itemCallback = new SubscribeAction(this, 1);
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(DecorItem.class, new DecorItemBinder(editorState, itemAction, itemCallback));
        holder.decorList.setAdapter(adapter);
        holder.slider.changeListeners.add(new DecorPanelListener(this, holder));

        setContentView(editorLayout);
        // setupPanel runs after setContentView so the panel is attached to the window when it is
        // configured.
        setupPanel(editorLayout, editorLayout.decorPanel);

        activityTracker = ActivityTracker.INSTANCE;
        activityTracker.start();
        activityTracker.createListeners.add(this);
        activityTracker.destroyListeners.add(this);

        // INSTANCE_COUNT counts live HomeActivity instances: it is incremented here and
        // decremented in onDestroy. The startup task runs only for a fresh launch with exactly one
        // instance. For example, a second instance opened while the first is alive sees a count of
        // 2 and skips it.
        AtomicInteger instanceCount = SessionState.INSTANCE_COUNT;
        instanceCount.incrementAndGet();
        if (savedInstanceState == null && instanceCount.get() == 1) {
            // One-time startup task, run on the IO scheduler
            DeferredCompletable startup = new DeferredCompletable(2, new ActionFunction(8));
            Scheduler io = Schedulers.IO;
            Objects.requireNonNull(io, "scheduler is null");
            EmptyCompletableObserver observer = new EmptyCompletableObserver();
            // The observer is wrapped, scheduled directly on IO, and the returned Disposable is
            // stored in parent.task so disposing the parent cancels the scheduled work. A
            // NullPointerException is rethrown as is. Any other Throwable is checked by
            // throwIfFatal, reported to RxPlugins.onError, and rethrown as the cause of a
            // NullPointerException.
            try {
                SubscribeOnCompletableObserver parent = new SubscribeOnCompletableObserver(observer, startup);
                Disposable task = io.scheduleDirect(parent);
                DisposableHelper.replace(parent.task, task);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                BaseSingle.throwIfFatal(e);
                RxPlugins.onError(e);
                NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                npe.initCause(e);
                throw npe;
            }
        }

        // Only for non-pro users, two main-thread timers fire ActionCallback code 1 after 2
        // seconds and code 0 after 3 seconds. Each is scoped to ON_DESTROY, so it is dropped if
        // the activity is destroyed first.
        if (!proState.pro) {
            TimeUnit unit = TimeUnit.SECONDS;
            TimerCompletable firstTimer = TimerCompletable.timer(2L, unit, AppSchedulers.main());
            Lifecycle.Event destroyEvent = Lifecycle.Event.ON_DESTROY;
            ScopedConverter firstConverter = AutoDisposer.autoDisposable(LifecycleScopes.from(this, destroyEvent));
            ActionCallback firstCallback = new ActionCallback(this, 1);
            DeferredCompletable firstScope = firstConverter.scope;
            try {
                firstTimer.subscribe(new ScopedCompletableObserver(firstScope, firstCallback));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                BaseSingle.throwIfFatal(e);
                RxPlugins.onError(e);
                NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                npe.initCause(e);
                throw npe;
            }
            TimerCompletable secondTimer = TimerCompletable.timer(3L, unit, AppSchedulers.main());
            ScopedConverter secondConverter = AutoDisposer.autoDisposable(LifecycleScopes.from(this, destroyEvent));
            ActionCallback secondCallback = new ActionCallback(this, 0);
            DeferredCompletable secondScope = secondConverter.scope;
            try {
                secondTimer.subscribe(new ScopedCompletableObserver(secondScope, secondCallback));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                BaseSingle.throwIfFatal(e);
                RxPlugins.onError(e);
                NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                npe.initCause(e);
                throw npe;
            }
        }

        // Library version check runs at most once per hour
        if (FeatureFlags.INSTANCE.libUpdateDisabled
                || System.currentTimeMillis() - PrefsProvider.get("").prefs.getLong("lib_new_version_req_date", -1L) < DateUtils.HOUR_IN_MILLIS) {
            return;
        }
        // After a 1-second main-thread timer, the mapping runs on IO. ActionFunction 2 then
        // processes the result, and the outcome is delivered back on the main thread to
        // ActivityFunction 1 until ON_DESTROY.
        BaseFlowable versionCheck = BaseFlowable.timer(1L, TimeUnit.SECONDS, AppSchedulers.main())
                .observeOn(Schedulers.IO)
                .map(new ActionFunction(1));
        ActionFunction resultFunction = new ActionFunction(2);
        BaseFlowable versionResult = new OperatorFlowable(versionCheck, resultFunction, 0).observeOn(AppSchedulers.main());
        ScopedConverter converter = AutoDisposer.autoDisposable(LifecycleScopes.from(this, Lifecycle.Event.ON_DESTROY));
        ActivityFunction versionHandler = new ActivityFunction(1, this);
        DeferredCompletable scope = converter.scope;
        try {
            versionResult.subscribe(new ScopedSubscriber(scope, versionHandler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            BaseSingle.throwIfFatal(e);
            RxPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("DATA", editorState);
        outState.putParcelable("BINDING", sessionState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!sessionState.busy) {
            if (!sessionState.imagePicked) {
                loadPendingImage();
            }
            else {
                HomeCallable callable = new HomeCallable(this, 1);
                BaseSingle single = new CallableSingle(1, callable).subscribeOn(Schedulers.IO).observeOn(AppSchedulers.main());
                ScopedConverter converter = AutoDisposer.autoDisposable(LifecycleScopes.from(this, Lifecycle.Event.ON_DESTROY));
                ResultHandler handler = new ResultHandler(this, 0);
                DeferredCompletable scope = converter.scope;
                try {
                    single.subscribe(new ScopedSingleObserver(scope, handler));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    BaseSingle.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
            }
        }

        // launchFlag has three states. Null on the first resume is set to TRUE and returns, so the
        // block below runs only from the second resume on. FALSE always skips it.
        Boolean launchFlag = SessionFlags.launchFlag;
        if (launchFlag == null) {
            SessionFlags.launchFlag = Boolean.TRUE;
            return;
        }
        if (!launchFlag) {
            return;
        }

        // The chain is a main-scheduler timer single, mapped by ActionFunction 10 and then turned
        // into an observable by ActionFunction 11. It is subscribed on IO, observed on main, and
        // delivered to a GestureListener until the activity pauses. The unit check only enforces
        // non-null.
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler mainScheduler = AppSchedulers.main();
        Objects.requireNonNull(unit, "unit is null");
        CallableSingle timer = new CallableSingle(mainScheduler);
        ActionFunction preloadFunction = new ActionFunction(10);
        OperatorSingle preload = new OperatorSingle(timer, preloadFunction, 1);
        ActionFunction delayFunction = new ActionFunction(11);
        SingleToObservable source = new SingleToObservable(preload, delayFunction);
        Scheduler io = Schedulers.IO;
        Objects.requireNonNull(io, "scheduler is null");
        Scheduler observeScheduler = AppSchedulers.main();
        ScopedConverter converter = AutoDisposer.autoDisposable(LifecycleScopes.from(this, Lifecycle.Event.ON_PAUSE));
        GestureListener listener = new GestureListener(this);
        DeferredCompletable scope = converter.scope;
        // Subscribes on the IO scheduler and delivers on the main thread until the activity pauses
        try {
            ScopedObserver scopedObserver = new ScopedObserver(scope, listener);
            try {
                // Order matters here. onSubscribe hands the downstream its Disposable before any
                // IO work starts. The scheduled task's Disposable is then put into the observer's
                // ref, so a pause disposes both the delivery and the pending task.
                ObserveOnObserver observeOnObserver = new ObserveOnObserver(scopedObserver, observeScheduler);
                try {
                    SubscribeOnObserver subscribeOnObserver = new SubscribeOnObserver(observeOnObserver);
                    observeOnObserver.onSubscribe(subscribeOnObserver);
                    DisposableRef ref = subscribeOnObserver.task;
                    Disposable task = io.scheduleDirect(new SubscribeTask(subscribeOnObserver, 14, source));
                    DisposableHelper.replace(ref, task);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    BaseSingle.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                BaseSingle.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            BaseSingle.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * The pendingImage flag is consumed once, so repeated resumes do not reload the same image.
     * When the image area has not been measured yet and reports 0 in either dimension, loading is
     * deferred to a global layout listener that runs DelayedAction 2 with the same URI. Otherwise
     * processImage starts at once.
     */
    public final void loadPendingImage() {
        if (sessionState.pendingImage) {
            sessionState.pendingImage = false;

            Uri imageUri = editorState.imageUri;
            if (imageUri != null) {
                Size size = editorLayout.getImageLayoutMaxSize();
                if (size.getWidth() > 0 && size.getHeight() > 0) {
                    processImage(imageUri);
                }
                else {
                    DelayedAction action = new DelayedAction(this, 2, imageUri);
                    editorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(editorLayout, action));
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (editorState.imageUri != null) {
            if (editorLayout.activePopup == null && !sessionState.busy) {
                setPlaceholderVisible(false);
                resetEditing();
            }
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri imageUri = IntentUtil.getUri(intent);
        if (imageUri != null) {
            setPickedImage(imageUri);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_PHOTO:
                    Uri pickResult = data.getData();
                    if (pickResult != null) {
                        setPickedImage(pickResult);
                    }
                    break;

                case REQUEST_CODE_CROP:
                    final Uri cropResult = data.getParcelableExtra("ucrop.OutputUri");
                    if (cropResult != null) {
                        if (editorState.imageUri != null) {
                            resetEditing();
                        }
                        editorState.imageUri = cropResult;
                        sessionState.imagePicked = false;
                        sessionState.pendingImage = true;

                        Analytics.trackEvent("crop_photo_completed");
                    }
                    break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (activityTracker != null) {
            activityTracker.createListeners.remove(this);
            activityTracker.destroyListeners.remove(this);
        }

        TextStickerView stickerView = editorLayout.stickerView;
        if (stickerView != null) {
            Bitmap cancelBitmap = stickerView.cancelBitmap;
            Bitmap stretchBitmap = stickerView.stretchBitmap;
            Bitmap rotateBitmap = stickerView.rotateBitmap;
            Bitmap copyBitmap = stickerView.copyBitmap;
            if (!copyBitmap.isRecycled()) {
                copyBitmap.recycle();
            }
            if (!rotateBitmap.isRecycled()) {
                rotateBitmap.recycle();
            }
            if (!stretchBitmap.isRecycled()) {
                stretchBitmap.recycle();
            }
            if (!cancelBitmap.isRecycled()) {
                cancelBitmap.recycle();
            }
        }

        SessionState.INSTANCE_COUNT.decrementAndGet();

        if (soundPlayer != null) {
            soundPlayer.pool.release();
        }

        super.onDestroy();
    }

    /**
     * Any previous edits are cleared before the URI changes. imagePicked true routes the next
     * onResume to HomeCallable 1, and pendingImage true lets loadPendingImage load it if that path
     * runs.
     */
    public final void setPickedImage(Uri imageUri) {
        if(editorState.imageUri != null) {
            resetEditing();
        }
        editorState.imageUri = imageUri;
        sessionState.imagePicked = true;
        sessionState.pendingImage = true;

        Analytics.trackEvent("pick_image");
    }

    // true shows the editing panels, false shows the photo placeholder
    public final void setPlaceholderVisible(boolean imageLoaded) {
        // Removing the three placeholder views and nulling their fields lets the else branch
        // rebuild them later. They are created and removed as a group, so placeholderImage alone
        // stands for all three.
        if (imageLoaded) {
            ImageView placeholderImage = editorLayout.placeholderImage;
            if (placeholderImage != null) {
                editorLayout.removeView(placeholderImage);
                editorLayout.removeView(editorLayout.placeholderText);
                editorLayout.removeView(editorLayout.placeholderArea);
                editorLayout.placeholderImage = null;
                editorLayout.placeholderText = null;
                editorLayout.placeholderArea = null;
            }
            // The main button reads "cancel" while editing and the settings label on the
            // placeholder screen.
            editorLayout.mainButton.setText(android.R.string.cancel);
            editorLayout.decorPanel.setVisibility(View.VISIBLE);
            editorLayout.bottomBar.setVisibility(View.VISIBLE);
            View extraView = editorLayout.extraView;
            if (extraView != null) {
                extraView.setVisibility(View.VISIBLE);
            }
        }
        else {
            // The views are built only when placeholderImage is null, so calling this with false
            // twice builds them once. The image sits between the main button and the bottom of the
            // parent with a 0.4 vertical bias, and the text sits 30 dp below it.
            MaterialButton button = editorLayout.mainButton;
            if (editorLayout.placeholderImage == null) {
                Context context = editorLayout.getContext();
                editorLayout.placeholderImage = new ImageView(context);
                editorLayout.placeholderImage.setId(View.generateViewId());
                editorLayout.placeholderImage.setImageResource(R.drawable.placeholder);
                editorLayout.placeholderImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ConstraintLayout.LayoutParams imageParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                imageParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                imageParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                imageParams.topToBottom = button.getId();
                imageParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                imageParams.verticalBias = 0.4F;
                editorLayout.addView(editorLayout.placeholderImage, imageParams);

                editorLayout.placeholderText = new TextView(context);
                editorLayout.placeholderText.setId(View.generateViewId());
                editorLayout.placeholderText.setText(R.string.choose_photo);
                editorLayout.placeholderText.setGravity(Gravity.CENTER);
                editorLayout.placeholderText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                editorLayout.placeholderText.setTextColor(ResourceUtil.color(context, R.color.vvTextHintColor));
                editorLayout.placeholderText.setLetterSpacing(0.1F);
                editorLayout.placeholderText.setTypeface(Typeface.DEFAULT_BOLD);
                editorLayout.placeholderText.setPadding(DimenUtil.dp(16.0F), 0, DimenUtil.dp(16.0F), 0);
                ConstraintLayout.LayoutParams textParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                textParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                textParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                textParams.topToBottom = editorLayout.placeholderImage.getId();
                textParams.topMargin = DimenUtil.dp(30.0F);
                editorLayout.addView(editorLayout.placeholderText, textParams);

                // The transparent area covers everything below the main button. It is added last
                // so it is the topmost child and receives touches over the image and text, sending
                // them to clickHandler.
                editorLayout.placeholderArea = new View(context);
                editorLayout.placeholderArea.setId(View.generateViewId());
                editorLayout.placeholderArea.setOnClickListener(clickHandler);
                ConstraintLayout.LayoutParams areaParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
                areaParams.topToBottom = button.getId();
                areaParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                areaParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                areaParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                editorLayout.addView(editorLayout.placeholderArea, areaParams);
            }
            button.setText(R.string.vv_settings);
            // INVISIBLE keeps these views' layout space, so the placement of other views does not
            // shift when the panels are shown again.
            editorLayout.decorPanel.setVisibility(View.INVISIBLE);
            editorLayout.bottomBar.setVisibility(View.INVISIBLE);
            if (editorLayout.extraView != null) {
                editorLayout.extraView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Selects the item at position 0, then zeroes its type's slider both in editorState and in the
     * visible slider. The slider is only touched when that type has a stored SliderState.
     */
    public final void resetDecorItem(DecorViewHolder decorViewHolder, DecorItem item, boolean scroll) {
        selectDecorItem(decorViewHolder, 0, item, scroll);

        SliderState sliderState = editorState.sliderStates.get(item.type);
        if (sliderState != null) {
            sliderState.value = 0;
            decorViewHolder.slider.setValue(0.0f);
        }
    }

    /**
     * Has two branches. An unselected item becomes the selection for its position. Tapping an
     * already selected non-NONE item deselects it by selecting TEMP_ITEM at the position where its
     * type is stored. Selection data lives in sessionState.itemsByPosition, selectedPositions and
     * typeByPosition, with a copy in editorState.decorTypes.
     */
    public final void selectDecorItem(DecorViewHolder decorViewHolder, int position, DecorItem newItem, boolean scroll) {
        DecorType newType = newItem.type;

        if (!newItem.selected) {
            // Each position's list holds at most one selected item, so clearing the first selected
            // one found is enough. The list for position must exist, since it is iterated without
            // a null check.
            List<DecorItem> itemList = sessionState.itemsByPosition.get(position);
            for (DecorItem oldItem : itemList) {
                if (oldItem.selected) {
                    oldItem.selected = false;
                    break;
                }
            }
            newItem.selected = true;

            if (newItem.type != DecorType.NONE) {
                int orderIndex = IndexUtil.indexOf(StateNames.ORDER, newType);
                PrefsProvider.get("").putInt(orderIndex, "selected_index");
            }

            // selectedPositions lists positions with a non-NONE selection, in the order they were
            // chosen. Removing the position and appending it again moves it to the end. For
            // example, [2, 0] with a new item at 2 becomes [0, 2]; choosing NONE at 2 gives [0].
            List<Integer> selectedPositions = sessionState.selectedPositions;

            for (Iterator<Integer> it = selectedPositions.iterator(); it.hasNext(); ) {
                if (it.next() == position) {
                    it.remove();
                    break;
                }
            }

            if (newItem.type != DecorType.NONE) {
                selectedPositions.add(position);
            }

            // typeByPosition also stores NONE, but only positions in selectedPositions are copied
            // below, so NONE never reaches decorTypes.
            SparseArray<DecorType> typeMap = sessionState.typeByPosition;
            typeMap.put(position, newType);

            // Both lists are rebuilt in selectedPositions order, so they stay parallel. With [0,
            // 2], A at position 0 and B at 2, both become [A, B], and the deselect branch relies
            // on that index match.
            List<DecorType> typeList = editorState.decorTypes;
            List<DecorType> paletteItems = sessionState.paletteItems;
            typeList.clear();
            paletteItems.clear();
            for (int p : selectedPositions) {
                DecorType type = typeMap.get(p);
                typeList.add(type);
                paletteItems.add(type);
            }

            // For the palette and circle types listed, with getType() of 0, the image is moved
            // away from the side the palette takes. Other type-0 items recenter it, and items of
            // any other type leave alignment unchanged.
            if (newType.getType() == 0 &&
                    (newType == DecorType.PALETTE_LEFT || newType == DecorType.PALETTE_TOP || newType == DecorType.PALETTE_RIGHT || newType == DecorType.PALETTE_BOTTOM || newType == DecorType.PALETTE_LEFT_B || newType == DecorType.PALETTE_RIGHT_B || newType == DecorType.PALETTE_LEFT_WITHOUT_CODE ||
                            newType == DecorType.PALETTE_TOP_WITHOUT_CODE || newType == DecorType.PALETTE_RIGHT_WITHOUT_CODE || newType == DecorType.PALETTE_BOTTOM_WITHOUT_CODE || newType == DecorType.PALETTE_LEFT_WITHOUT_CODE_MAX || newType == DecorType.PALETTE_TOP_WITHOUT_CODE_MAX || newType == DecorType.PALETTE_RIGHT_WITHOUT_CODE_MAX ||
                                newType == DecorType.PALETTE_BOTTOM_WITHOUT_CODE_MAX || newType == DecorType.CIRCLES_OVERLAP_LEFT || newType == DecorType.CIRCLES_OVERLAP_RIGHT || newType == DecorType.CIRCLES_OVERLAP_TOP || newType == DecorType.CIRCLES_OVERLAP_BOTTOM || newType == DecorType.CIRCLES_LEFT_SPREAD ||
                                newType == DecorType.CIRCLES_RIGHT_SPREAD || newType == DecorType.CIRCLES_TOP_SPREAD || newType == DecorType.CIRCLES_BOTTOM_SPREAD || newType == DecorType.BOTTOM_BAR_11 || newType == DecorType.PIYG_11 || newType == DecorType.BRBG_11 || newType == DecorType.COLORES ||
                                newType == DecorType.TONI_PROVA_TAVOLOZZA || newType == DecorType.RDPU_09 || newType == DecorType.MGR2_2015 || newType == DecorType.RDGY_11 || newType == DecorType.BUPU_09 || (newType == DecorType.ANDROID_PALETTE || newType == DecorType.FREEMIND_COLOR_THEME))
            ) {
                // Shift the image away from the side the palette occupies
                Size imageSize = editorState.imageSize;
                // No shift is applied until the image size is known and the image area has been
                // measured; in that case the alignment stays as it was.
                if (imageSize != null) {
                    int imageWidth = imageSize.getWidth();
                    int imageHeight = imageSize.getHeight();
                    if (imageWidth != 0 && imageHeight != 0) {
                        View layout = editorLayout.getImageLayout();
                        int layoutWidth = layout.getMeasuredWidth();
                        int layoutHeight = layout.getMeasuredHeight();
                        if (layoutWidth != 0 && layoutHeight != 0) {
                            float xAlign;
                            float yAlign;
                            switch (newItem.type) {
                                case PALETTE_LEFT:
                                case PALETTE_LEFT_B:
                                case PALETTE_LEFT_WITHOUT_CODE:
                                case PALETTE_LEFT_WITHOUT_CODE_MAX:
                                case CIRCLES_OVERLAP_LEFT:
                                case CIRCLES_LEFT_SPREAD:
                                    // Worked example: layoutWidth 1000 and imageWidth 800 give 200
                                    // / 1000 / 2 = 0.1, so a left palette gives xAlign 0.6 and a
                                    // right one 0.4. At 0.6 setImageAlignment places the image
                                    // from x 200 to 1000, leaving 200 px free on the left.
                                    xAlign = 0.5f + (layoutWidth - imageWidth) / (float) layoutWidth / 2f;
                                    yAlign = 0.5f;
                                    break;
                                case PALETTE_RIGHT:
                                case PALETTE_RIGHT_B:
                                case PALETTE_RIGHT_WITHOUT_CODE:
                                case PALETTE_RIGHT_WITHOUT_CODE_MAX:
                                case CIRCLES_OVERLAP_RIGHT:
                                case CIRCLES_RIGHT_SPREAD:
                                    xAlign = 0.5f - (layoutWidth - imageWidth) / (float) layoutWidth / 2f;
                                    yAlign = 0.5f;
                                    break;
                                case PALETTE_TOP:
                                case PALETTE_TOP_WITHOUT_CODE:
                                case PALETTE_TOP_WITHOUT_CODE_MAX:
                                case CIRCLES_OVERLAP_TOP:
                                case CIRCLES_TOP_SPREAD:
                                    xAlign = 0.5f;
                                    yAlign = 0.5f + (layoutHeight - imageHeight) / (float) layoutHeight / 2f;
                                    break;
                                // The default covers the bottom variants and every other listed
                                // type that is not left, right or top, such as the named palettes.
                                // It moves the image up to free the bottom.
                                default:
                                    xAlign = 0.5f;
                                    yAlign = 0.5f - (layoutHeight - imageHeight) / (float) layoutHeight / 2f;
                                    break;
                            }
                            setImageAlignment(xAlign, yAlign);
                        }
                    }
                }
            }
            else if (newType.getType() == 0) {
                setImageAlignment(0.5f, 0.5f);
            }

            // The sticker view is redrawn because its drawing depends on the selected decor.
            View stickerView = editorLayout.stickerView;
            if (stickerView != null) {
                stickerView.invalidate();
            }

            // Pro features show a lock icon only for non-pro users and clear the title's tag.
            // Non-pro features set the tag to true and remove any icon.
            if (newType.isProFeature()) {
                int lockIcon = ProFlags.INSTANCE.pro ? 0 : R.drawable.ic_lock_line;

                decorViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, lockIcon, 0);
                decorViewHolder.titleView.setTag(null);
            }
            else {
                decorViewHolder.titleView.setTag(true);
                decorViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // NONE gets -1, so the list refreshes without scrolling. Otherwise it scrolls smoothly
            // or jumps to the item, depending on the scroll argument.
            int selectedIndex = newType == DecorType.NONE ? -1: itemList.indexOf(newItem);
            RecyclerView decorList = decorViewHolder.decorList;
            RecyclerView.Adapter adapter = decorList.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                if (selectedIndex != -1) {
                    if (scroll) {
                        decorList.smoothScrollToPosition(selectedIndex);
                    }
                    else {
                        decorViewHolder.scrollToItem(selectedIndex);
                    }
                }
            }

            if (newType == DecorType.NONE) {
                decorViewHolder.titleView.setText(R.string.palette_layout);
            }
            else {
                // The title shows a 1-based position and the list size; the third item in a list
                // of 12 passes 3 and 12.
                decorViewHolder.titleView.setText(getString(
                        R.string.palette_layout_id, itemList.indexOf(newItem) + 1, itemList.size()));
            }

            if (newType != DecorType.NONE) {
                // Ordinals are grouped in blocks of 20 for the event name, so ordinals 40 to 59
                // all pass 2 to the formatter. The exact type name is sent as the "name" property.
                String eventName = StringFormatter.format(newType.ordinal() / 20, "click_decor_");
                ArrayMap<String, String> properties = new ArrayMap<>();
                properties.put("name", newType.name());
                Analytics.trackEvent(eventName, properties);
            }
        }
        else if (DecorType.NONE != newType) {
            int oldIndex = editorState.decorTypes.indexOf(newType);
            if (oldIndex != -1 && oldIndex < sessionState.selectedPositions.size()) {
                int typePosition = sessionState.selectedPositions.get(oldIndex);
                DecorItem tempItem = SessionState.TEMP_ITEM;
                tempItem.selected = false;
                selectDecorItem(decorViewHolder, typePosition, tempItem, scroll);
            }
            else {
                RuntimeException e = new RuntimeException(
                        StringFormatter.format(oldIndex, "IndexOutOfBoundsException: removeDecorItem index = "));
                ((AnalyticsService) GlobalServices.INSTANCE.analytics).reportError(e);
            }
        }
    }

    /**
     * Flips the liked flag, then saves the names of every liked item in likedItems as one
     * comma-separated string. The trailing comma is removed, so A and C liked gives "A,C", and no
     * liked items gives an empty string. Only that row is rebound, with an ItemChangedEvent
     * payload.
     */
    public final void toggleLikeItem(DecorItem likedItem) {
        likedItem.liked = !likedItem.liked;

        ArrayList<DecorItem> likedItems = sessionState.likedItems;

        StringBuilder nameListBuilder = new StringBuilder();
        for (DecorItem item: likedItems) {
            if (item.liked) {
                nameListBuilder.append(item.type.name()).append(",");
            }
        }

        int length = nameListBuilder.length();
        if (length > 0) {
            nameListBuilder.delete(length - 1, length);
        }

        String nameList = nameListBuilder.toString();
        PrefsProvider.get("").prefs.edit().putString("like_item_name_list", nameList).apply();

        RecyclerView.Adapter adapter = editorLayout.decorPanel.decorList.getAdapter();
        if (adapter != null) {
            int position = likedItems.indexOf(likedItem);
            if (position != -1) {
                adapter.notifyItemChanged(position, new ItemChangedEvent());
            }
        }
    }

    /**
     * Nothing happens unless both the source and cropped URIs exist. With showAd false, the click
     * is tracked. When SaveGuard.canSave returns true, the save is deferred: saveRequested is set,
     * the pro dialog opens and a rewarded ad is preloaded. With showAd true the guard is skipped
     * and SaveAction runs directly.
     */
    public final void saveImage(boolean showAd) {
        if (editorState.imageUri == null || editorState.croppedUri == null) {
            return;
        }

        if (!showAd) {
            Analytics.trackEvent("save_click");

            if (SaveGuard.canSave(editorState)) {
                sessionState.saveRequested = true;
                FragmentManager fm = getSupportFragmentManager();
                Bundle arguments = new Bundle();
                ProFeatureDialog dialog = new ProFeatureDialog();
                dialog.setArguments(arguments);
                dialog.show(fm, PRO_FEATURE_DIALOG_TAG);

                loadRewardAd();
                return;
            }
        }

        ActionHelper.run(this, new SaveAction(this, showAd));
    }

    /**
     * Fragment tag used to show the pro dialog from saveImage.
     */
    private static final String PRO_FEATURE_DIALOG_TAG = "ABOUT_00_DIALOG";

    @Override
    public final void onLockRequested() {
        lockInput();
    }

    @Override
    public final void lockInput() {
        // The guard makes repeated lock calls no-ops; unlockInput mirrors it.
        if (!sessionState.inputLocked) {
            sessionState.inputLocked = true;
        }
    }

    @Override
    public final void unlockInput() {
        if (sessionState.inputLocked) {
            sessionState.inputLocked = false;
        }
    }

    /**
     * Nothing is loaded while FeatureGate is off. The loader serves as its own load callback. A
     * new request starts only when no ad is held and none is loading, so repeated save clicks do
     * not stack requests. Each started request is tracked as a loadAd event of type EarnedReward.
     */
    public final void loadRewardAd() {
        if (!FeatureGate.enabled) {
            return;
        }

        if (rewardAdLoader == null) {
            rewardAdLoader = new RewardAdLoader(this, new SubscribeAction(this, 2));
        }

        RewardAdLoader loader = rewardAdLoader;
        if (loader.rewardedAd == null && !loader.loading) {
            loader.loading = true;
            HomeActivity activity = loader.activity;
            Object adConfig = AdConfig.INSTANCE.value;
            RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), loader);
            ArrayMap<String, String> properties = new ArrayMap<>();
            properties.put("type", "EarnedReward");
            Analytics.trackEvent("loadAd", properties);
        }
    }

    /**
     * The pipeline starts HomeCallable 2 on the main scheduler, switches to IO for UriLoader to
     * read the image, and returns to main. SubscribeAction 3 and then SubscribeAction 0 run on the
     * result, and ResultHandler 1 receives it. Everything is disposed on ON_DESTROY.
     */
    public final void processImage(Uri uri) {
        HomeCallable callable = new HomeCallable(this, 2);
        ObserveOnSingle delayed = new CallableSingle(1, callable).subscribeOn(AppSchedulers.main()).observeOn(Schedulers.IO);
        UriLoader uriLoader = new UriLoader(this, uri);
        ObserveOnSingle loaded = new OperatorSingle(delayed, uriLoader, 1).observeOn(AppSchedulers.main());
        SubscribeAction setupAction = new SubscribeAction(this, 3);
        OperatorSingle setup = new OperatorSingle(loaded, setupAction, 0);
        SubscribeAction errorAction = new SubscribeAction(this, 0);
        BaseSingle result = new OperatorSingle(setup, errorAction, 0);
        ScopedConverter converter = AutoDisposer.autoDisposable(LifecycleScopes.from(this, Lifecycle.Event.ON_DESTROY));
        ResultHandler handler = new ResultHandler(this, 1);
        DeferredCompletable scope = converter.scope;
        try {
            result.subscribe(new ScopedSingleObserver(scope, handler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            BaseSingle.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * Shows a "saved to gallery" snackbar, with a green share action only when the saved file's
     * URI is known. The sound setting defaults to on, and the SoundPlayer is created once and
     * reused until onDestroy releases its pool.
     */
    public final void showSavedMessage(Uri fileUri) {
        SnackbarBuilder builder = SnackbarBuilder.make(editorLayout);
        builder.message = getString(R.string.vv_saved_to_gallery);

        if (fileUri != null) {
            String actionText = getString(R.string.vv_share);
            ShareAction shareAction = new ShareAction(this, fileUri, 0);
            builder.actionText = actionText;
            builder.actionColor = Color.GREEN;
            builder.actionListener = shareAction;
        }
        builder.show();

        boolean notificationSound = PrefsProvider.get("").prefs.getBoolean("notification_sound", true);
        if (notificationSound) {
            if (soundPlayer == null) {
                soundPlayer = new SoundPlayer();
            }
            soundPlayer.pool.load(BaseSingle.appContext(), R.raw.dingaling, 1);
        }
    }

    /**
     * Clears the edit in a set order. Editor data is reset, every item in every position list is
     * deselected and the selection bookkeeping is emptied before sessionState.reset. decorTypes is
     * then reseeded from paletteItems, so it matches whatever the session holds after its reset.
     */
    public final void resetEditing() {
        editorState.reset();

        SparseArray<List<DecorItem>> items = sessionState.itemsByPosition;
        for (int i = 0; i < items.size(); i++) {
            for (DecorItem item : items.valueAt(i)) {
                item.selected = false;
            }
        }

        sessionState.paletteItems.clear();
        sessionState.selectedPositions.clear();
        sessionState.typeByPosition.clear();

        sessionState.pendingItem = null;
        sessionState.reset();

        editorState.decorTypes.addAll(sessionState.paletteItems);
    }

    /**
     * Returns early when the alignment is unchanged, which avoids a needless manual layout. The
     * new percents are stored in editorState and in the layout params, then the view is placed
     * centred on them. Example: a 1000x800 parent, an 800x600 image and (0.6, 0.5) give left 600 -
     * 400 = 200 and top 400 - 300 = 100, so the bounds are (200, 100, 1000, 700).
     */
    public final void setImageAlignment(float xAlign, float yAlign) {
        if (editorState.alignX == xAlign &&
                editorState.alignY == yAlign) {
            return;
        }

        editorState.alignX = xAlign;
        editorState.alignY = yAlign;

        View imageLayout = editorLayout.getImageLayout();
        View imageView = imageLayout.findViewById(R.id.image_view);

        int parentWidth = imageLayout.getWidth();
        int parentHeight = imageLayout.getHeight();
        int width = imageView.getWidth();
        int height = imageView.getHeight();

        PercentLayoutParams params = (PercentLayoutParams) imageView.getLayoutParams();
        params.percentX = xAlign;
        params.percentY = yAlign;

        int left = (int) (parentWidth * params.percentX - (width / 2.0f));
        int top = (int) (parentHeight * params.percentY - (height / 2.0f));
        int right = left + width;
        int bottom = top + height;
        imageView.layout(left, top, right, bottom);
    }

}
