package unnamed;

/**
 * Told when an inventory query has finished; the inventory is null on failure.
 */
public interface OnQueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
