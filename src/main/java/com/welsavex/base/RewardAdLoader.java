package com.welsavex.base;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.welsavex.palette.activity.HomeActivity;

/** Holds the editor's rewarded ad once loaded; an earned reward goes to the listener. */
public class RewardAdLoader extends RewardedAdLoadCallback {
    public final HomeActivity activity;
    public final OnUserEarnedRewardListener listener;
    public RewardedAd rewardedAd;
    public boolean loading;

    public RewardAdLoader(HomeActivity activity, OnUserEarnedRewardListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        rewardedAd = ad;
        loading = false;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        loading = false;
    }

    /** Shows the held ad once. */
    void show() {
        rewardedAd.show(activity, listener);
        rewardedAd = null;
    }
}
