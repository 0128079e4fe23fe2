/*
 * Reward listener bound to the blank HomeActivity, called by the ads SDK once the user has earned
 * the reward.
 */
package com.welsavex.base;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.welsavex.blank.activity.HomeActivity;

/** An earned reward saves without the pro check. */
public class RewardCallback implements OnUserEarnedRewardListener {
    private final HomeActivity activity;

    public RewardCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        // The item's type and amount are not read. Any reward leads to save(true), while a button
        // click uses save(false).
        activity.save(true);
    }
}
