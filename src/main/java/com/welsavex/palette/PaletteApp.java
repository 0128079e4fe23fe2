/*
 * Application start-up: after the base class runs, it starts App Center with the Analytics and
 * Crashes services and installs a new analytics service. In the main process only, it also
 * prepares ads, requests coupon data and loads the vibration setting. The coupon request is a
 * chain of wrapper sources, built in order and subscribed once, with work on the io scheduler and
 * the result delivered on the main scheduler. The shared AdConfig from AdHolder both gates the
 * request through its loaded flag and is passed to CouponSetter and CouponLoadedConsumer.
 */
package com.welsavex.palette;

import com.google.android.gms.ads.MobileAds;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.welsavex.base.AdConfig;
import com.welsavex.base.AdHolder;
import com.welsavex.base.AdInitListener;
import com.welsavex.base.AdManager;
import com.welsavex.base.AdState;
import com.welsavex.base.AnalyticsService;
import com.welsavex.base.ApiHolder;
import com.welsavex.base.AppApi;
import com.welsavex.base.AppCenterHelper;
import com.welsavex.base.AppEnv;
import com.welsavex.base.AppSchedulers;
import com.welsavex.base.BackgroundSchedulers;
import com.welsavex.base.CouponLoadedConsumer;
import com.welsavex.base.CouponSetter;
import com.welsavex.base.ErrorReporter;
import com.welsavex.base.GlobalServices;
import com.welsavex.base.LazyInit;
import com.welsavex.base.ListenerFactory;
import com.welsavex.base.Logger;
import com.welsavex.base.Mapper;
import com.welsavex.base.OperatorSource;
import com.welsavex.base.PrefStore;
import com.welsavex.base.ProFlags;
import com.welsavex.base.ProcessUtil;
import com.welsavex.base.ResultFilter;
import com.welsavex.base.RxSource;
import com.welsavex.base.ServiceRegistry;
import com.welsavex.base.TaskScheduler;
import com.welsavex.base.Vibration;
import com.welsavex.base.VibrationConfig;
import com.welsavex.base.app.BaseApp;
import com.welsavex.base.coupon.CouponInfo;
import com.welsavex.base.net.HttpResult;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Objects;

public final class PaletteApp extends BaseApp {
    public static final int APP_FLAG = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Fails fast if the shared analytics service is missing.
        ((AnalyticsService) GlobalServices.instance.analytics).getClass();
        // Both App Center modules go into one array, so they are started by a single call.
        Class[] services = {Analytics.class, Crashes.class};
        AppCenterHelper helper = AppCenterHelper.getInstance();
        // The start call runs while holding the helper's lock, so any other code synchronised on
        // the same helper instance waits for it.
        synchronized (helper) {
            helper.start(this, services);
        }
        // Reading the field makes sure the holder class is initialised.
        Object lazyInit = LazyInit.instance;
        // Installs a fresh analytics service in the registry; this runs in every process, before
        // the main-process check below.
        ServiceRegistry.get().analytics = new AnalyticsService(21);
        // Ads, coupons and vibration settings are only set up in the main process.
        if (ErrorReporter.getContext().getPackageName().equals(ProcessUtil.getProcessName())) {
            // Set before the ad branch, so the listener factory exists whether or not ads are
            // shown.
            AppEnv.listenerFactory = new ListenerFactory(9);
            // Ad-free users skip the ads SDK initialisation, but the coupon and vibration setup
            // below still run.
            if (!ProFlags.instance.adFree) {
                AdManager.instance.getClass();
                Logger.log("AdManager.init()");
                // The flag is set before MobileAds.initialize is called, so it marks that
                // initialisation was started, not that it finished; completion goes to
                // AdInitListener.
                AdState.initialized = true;
                MobileAds.initialize(ErrorReporter.getContext(), new AdInitListener());
            }
            AdConfig adConfig = AdHolder.config;
            // The coupon request is sent only while the shared config reports that it is not
            // loaded.
            if (!adConfig.loaded) {
                AppApi api = ApiHolder.instance.api;
                String versionName = AppEnv.get().getVersionName();
                // versionCode is passed to MessageFormat as a String, so no digit grouping is
                // added to large codes such as 1024 becoming 1,024.
                String versionCode = String.valueOf(AppEnv.get().getVersionCode());
                Locale locale = Locale.getDefault();
                // The path is the version name followed by a query, e.g. version 2.4.12, code 96
                // and locale en_US give 2.4.12?versionCode=96&appChannel=googlePlay&hl=en&co=US.
                RxSource<HttpResult<CouponInfo>> request = api.fetchCoupon(
                    MessageFormat.format("{0}?versionCode={1}&appChannel={2}&hl={3}&co={4}",
                        versionName, versionCode, "googlePlay", locale.getLanguage(),
                        locale.getCountry()));
                Mapper mapper = new Mapper(1);
                // Acts as a null check on the returned source before it is wrapped.
                request.getClass();
                // Each OperatorSource wraps the one built before it, so the chain runs outwards
                // from the raw request: Mapper, then ResultFilter, then CouponSetter bound to
                // adConfig, then the io scheduler.
                OperatorSource mapped = new OperatorSource(request, mapper, 2);
                OperatorSource filtered = new OperatorSource(mapped, new ResultFilter(0), 1);
                OperatorSource withCoupon = new OperatorSource(filtered, new CouponSetter(0, adConfig), 0);
                TaskScheduler io = BackgroundSchedulers.io;
                // A null io scheduler fails here with the message "scheduler is null", before any
                // part of the chain is subscribed.
                Objects.requireNonNull(io, "scheduler is null");
                // observeOn moves delivery to the main scheduler, where CouponLoadedConsumer
                // receives the result along with adConfig; the subscription is not kept, so
                // nothing here cancels it.
                new OperatorSource(withCoupon, io, 3)
                    .observeOn(AppSchedulers.main())
                    .subscribe(new CouponLoadedConsumer(0, adConfig));
            }
            VibrationConfig config = Vibration.config;
            // Vibration defaults to on when "is_enable_vibrate" has never been written.
            Vibration.enabled = PrefStore.of("").prefs.getBoolean("is_enable_vibrate", true);
        }
    }
}
