/*
 * Runnable that, when run, asks the stored blank HomeActivity to load its rewarded ad.
 */
package com.welsavex.base;

import com.welsavex.blank.activity.HomeActivity;

/** 2 s after start, for users who are not pro: loads the rewarded ad. */
public class RewardedAdTrigger implements Runnable {
    private final HomeActivity activity;

    public RewardedAdTrigger(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadRewardedAd();
    }
}
