// Stands in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads; Maven Central serves only the old 19.x API):
// the reward of a watched rewarded ad.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here; the SDK's RewardItem declares getAmount and getType.
 */
public interface RewardItem {
}
