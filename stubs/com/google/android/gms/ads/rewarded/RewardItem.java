// Stand-in for the ads SDK (not served by any registry): the reward of a shown ad.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
