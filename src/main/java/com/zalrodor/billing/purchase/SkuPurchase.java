/*
 * A purchase identified by a product id; the constructor's skuId is stored as productId.
 */
package com.zalrodor.billing.purchase;

@SuppressWarnings("all")
public class SkuPurchase extends Purchase {

    private final String productId;

    public SkuPurchase(String skuId) {
        this.productId = skuId;
    }

    public String getProductId() {
        return productId;
    }
}
