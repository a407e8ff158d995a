// Stand-in for the in-app billing helper classes (util.*; not served by any registry here): only the members this project calls.
package util;

/** One purchase as the billing service reports it. */
public class Purchase {

    private final String sku;
    private final String orderId;
    private final String packageName;
    private final String developerPayload;

    Purchase(String sku, String orderId, String packageName, String developerPayload) {
        this.sku = sku;
        this.orderId = orderId;
        this.packageName = packageName;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
