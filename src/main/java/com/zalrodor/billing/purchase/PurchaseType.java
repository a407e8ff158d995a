package com.zalrodor.billing.purchase;

import java.util.Locale;

/**
 * The payment tools a purchase may use; toName is the provider name the server's payment methods
 * carry.
 */
public enum PurchaseType {
    ALL,
    SHETAB,
    CONTRACT;

    public String toName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
