// Stand-in for the in-app billing helper classes (util.*; not served by any registry here): only the members this project calls.
package util;

import java.util.HashMap;
import java.util.Map;

/** Product details and owned purchases returned by an inventory query. */
public class Inventory {

    private final Map<String, SkuDetails> skuMap = new HashMap<>();
    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    Inventory() {
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }
}
