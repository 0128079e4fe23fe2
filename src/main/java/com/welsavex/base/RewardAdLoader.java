/*
 * Subclass of RewardedAdHelper that remembers its palette HomeActivity, so show needs no argument.
 */
package com.welsavex.base;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.welsavex.palette.activity.HomeActivity;

/** The launcher editor's RewardedAdHelper, which also keeps its activity. */
public class RewardAdLoader extends RewardedAdHelper {
    public final HomeActivity activity;

    public RewardAdLoader(HomeActivity activity, OnUserEarnedRewardListener listener) {
        super(activity, listener);
        this.activity = activity;
    }

    /**
     * rewardedAd must already be loaded; this shows it over the stored activity and consumes it.
     */
    void show() {
        show(activity);
    }
}
