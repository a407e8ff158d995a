/*
 * Holds one direct payment request: merchant, amount, callback, description, and the buyer's
 * mobile and email nested as a metadata object.
 */
package com.zalrodor.billing.purchase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serialized by Gson as the body of the payment request.
 */
@SuppressWarnings("all")
public class DirectlyPurchase extends Purchase {

    @SerializedName("merchant_id")
    private final String merchantId;

    private final Long amount;

    @SerializedName("callback_url")
    private final String callBackUrl;

    private final String description;

    private final Metadata metadata;

    public DirectlyPurchase(String merchantId, Long amount, String callBackUrl, String description, String mobile, String email) {
        this.merchantId = merchantId;
        this.amount = amount;
        this.callBackUrl = callBackUrl;
        this.description = description;
        // Built here, so metadata itself is never null, even when both mobile and email are null.
        this.metadata = new Metadata(mobile, email);
    }

    public static class Metadata implements Serializable {

        private final String mobile;
        private final String email;

        Metadata(String mobile, String email) {
            this.mobile = mobile;
            this.email = email;
        }
    }
}
