/*
 * Callbacks for interstitials and More Apps; the stub's Chartboost calls only the More Apps ones.
 */
package com.chartboost.sdk;

/** Plain stand-in for the Chartboost SDK's ChartboostDelegate (not the real SDK). */
public interface ChartboostDelegate {

    boolean shouldDisplayLoadingViewForMoreApps();

    boolean shouldRequestInterstitialsInFirstSession();

    boolean shouldDisplayInterstitial(String location);

    boolean shouldRequestInterstitial(String location);

    void didCacheInterstitial(String location);

    void didFailToLoadInterstitial(String location);

    void didDismissInterstitial(String location);

    void didCloseInterstitial(String location);

    void didClickInterstitial(String location);

    void didShowInterstitial(String location);

    boolean shouldDisplayMoreApps();

    boolean shouldRequestMoreApps();

    void didFailToLoadMoreApps();

    void didCacheMoreApps();

    void didDismissMoreApps();

    void didCloseMoreApps();

    void didClickMoreApps();

    void didShowMoreApps();
}
