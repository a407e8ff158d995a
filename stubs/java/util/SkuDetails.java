// Stand-in for the in-app billing helper classes (util.*; not served by any registry here): only the members this project calls.
package util;

/** A product's details as the billing service reports them. */
public class SkuDetails {

    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
