package unnamed;

import java.util.HashMap;

/**
 * Owned purchases whose signature verified, keyed by SKU (String to Purchase).
 */
public final class Inventory {

    public final HashMap purchases = new HashMap();
}
