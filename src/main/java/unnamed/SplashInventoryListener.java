/*
 * Handles the inventory query made by the splash screen. If the query fails, or a remove-ads
 * purchase with valid data is owned, it dismisses the dialog, cancels the finish runnable and
 * opens the manager activity. Otherwise it starts RevMob so an ad can be shown first.
 */
package unnamed;

import com.quatano.ActivitySplash;
import com.quatano.R;

public final class SplashInventoryListener implements OnQueryInventoryFinishedListener {

    final ActivitySplash splash;

    public SplashInventoryListener(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public final void onQueryInventoryFinished(IabResult result, Inventory inventory) {

        if (result.isFailure()) {

            splash.dismissDialog();
            splash.handler.removeCallbacks(ActivitySplash.getFinishRunnable(splash));
            splash.startManagerActivity();

        } else {

            // A missing entry for the remove-ads SKU gives null, which counts as not purchased.
            Purchase removeAds = (Purchase) inventory.purchases.get(splash.getResources().getString(R.string.sku_remove_ads));
            ActivitySplash.setAdsRemoved(splash, (removeAds != null && ActivitySplash.hasPurchaseData(removeAds)));
            // The flag is saved before branching, so it is stored whichever way the splash
            // continues.
            splash.saveAdsPreference();

            if (ActivitySplash.isAdsRemoved(splash)) {

                splash.dismissDialog();
                splash.handler.removeCallbacks(ActivitySplash.getFinishRunnable(splash));
                splash.startManagerActivity();

            } else {
                splash.initRevMob();
            }
        }
    }
}
