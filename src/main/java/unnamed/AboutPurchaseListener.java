/*
 * Handles the result of an in-app purchase started from the about screen. A failure hides the
 * progress indicator and shows the result. A purchase without valid data gets a verification
 * error. A purchase whose SKU matches the screen's SKU marks ads as removed, refreshes the views
 * and saves the preference.
 */
package unnamed;

import com.quatano.ActivityAbout;

public final class AboutPurchaseListener implements OnIabPurchaseFinishedListener {

    final ActivityAbout activity;

    public AboutPurchaseListener(ActivityAbout about) {
        activity = about;
    }

    @Override
    public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {

        if (result.isFailure()) {
            activity.showProgress(false);
            // Concatenating with an empty string turns the result object into its string form for
            // the alert.
            activity.showAlert("" + result);

        } else {

            if (!ActivityAbout.hasPurchaseData(purchase)) {
                activity.showAlert("Error purchasing. Authenticity verification failed.");
                activity.showProgress(false);

            } else if (purchase.sku.equals(ActivityAbout.getSku(activity))) {
                activity.showAlert("Thank you for going PRO!");
                ActivityAbout.markAdsRemoved(activity);
                activity.updateViews();
                activity.saveAdsPreference();
                activity.showProgress(false);
            }
        }
    }
}
