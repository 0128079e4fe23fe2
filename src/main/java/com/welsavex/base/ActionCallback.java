/*
 * A HomeActivity posts this Runnable with a fixed code, and run() picks the delayed action from
 * that code. Any code other than 0 or 1 makes run() do nothing.
 */
package com.welsavex.base;

import com.welsavex.palette.activity.HomeActivity;

/** The editor's timers for users who are not pro. 1 (2 s): loads the rewarded ad. 0 (3 s): the rate-us prompt when due. */
public class ActionCallback implements Runnable {
    private final HomeActivity activity;
    private final int code;

    public ActionCallback(HomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                // The check is made when the timer fires, not when it was scheduled, so the prompt
                // is skipped if it is no longer due by then.
                if (SessionFlags.due()) {
                    SessionFlags.prompt(activity);
                }
                break;
            case 1:
                activity.loadRewardAd();
                break;
        }
    }
}
