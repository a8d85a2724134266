package unnamed;

/**
 * Told when a purchase flow has finished; the purchase is null on failure.
 */
public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
