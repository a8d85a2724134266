package unnamed;

/**
 * Told when BillingHelper.startSetup has finished, successfully or not.
 */
public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
