/*
 * Receives the outcome of a rewarded ad load and keeps the ad until it is shown once. rewardedAd
 * and loading are public, so callers can test for a ready ad or a load in flight. show hands the
 * ad the listener that receives the reward.
 */
package com.welsavex.base;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** Holds the editor's rewarded ad once loaded; an earned reward goes to the listener. */
public class RewardedAdHelper extends RewardedAdLoadCallback {
    public final Context context;
    public final OnUserEarnedRewardListener listener;
    /**
     * Null until a load succeeds, and null again after show; callers must check it before calling
     * show.
     */
    public RewardedAd rewardedAd;
    /**
     * Cleared by both load callbacks, so it ends false whichever way the load finishes.
     */
    public boolean loading;

    public RewardedAdHelper(Context context, OnUserEarnedRewardListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        rewardedAd = ad;
        loading = false;
    }

    /**
     * A failed load leaves rewardedAd as it was.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        loading = false;
    }

    /** Shows the held ad once. */
    void show(Activity activity) {
        // rewardedAd must be non-null here. It is dropped right after, so the next show needs a
        // fresh load.
        rewardedAd.show(activity, listener);
        rewardedAd = null;
    }
}
