/*
 * Acts as the Chartboost delegate for the manager activity. It refuses interstitials entirely,
 * never requesting them in the first session or at any location and never displaying them. The
 * More Apps page may be requested and shown, with a loading view. After each showing, the next
 * More Apps page is cached.
 */
package unnamed;

import com.chartboost.sdk.ChartboostDelegate;
import com.quatano.ActivityManager;

public final class ManagerChartboostListener implements ChartboostDelegate {

    final ActivityManager manager;

    public ManagerChartboostListener(ActivityManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean shouldDisplayLoadingViewForMoreApps() {
        return true;
    }

    @Override
    public final boolean shouldRequestInterstitialsInFirstSession() {
        return false;
    }

    @Override
    public final boolean shouldDisplayInterstitial(String location) {
        return false;
    }

    @Override
    public final boolean shouldRequestInterstitial(String location) {
        return false;
    }

    /**
     * Because interstitials are never requested or displayed, the interstitial event callbacks
     * below are left empty.
     */
    @Override
    public final void didCacheInterstitial(String location) { }

    @Override
    public final void didFailToLoadInterstitial(String location) { }

    @Override
    public final void didDismissInterstitial(String location) { }

    @Override
    public final void didCloseInterstitial(String location) { }

    @Override
    public final void didClickInterstitial(String location) { }

    @Override
    public final void didShowInterstitial(String location) { }

    @Override
    public final boolean shouldDisplayMoreApps() {
        return true;
    }

    @Override
    public final boolean shouldRequestMoreApps() {
        return true;
    }

    @Override
    public final void didFailToLoadMoreApps() { }

    @Override
    public final void didCacheMoreApps() { }

    @Override
    public final void didDismissMoreApps() { }

    @Override
    public final void didCloseMoreApps() { }

    @Override
    public final void didClickMoreApps() { }

    @Override
    public final void didShowMoreApps() {
        // As soon as a More Apps page has been shown, another one is cached, so the next request
        // can be served from the cache.
        ActivityManager.getChartboost(manager).cacheMoreApps();
    }
}
