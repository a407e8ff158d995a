package com.zalrodor.billing.purchase;

import com.zalrodor.provider.core.model.Model;

import java.io.Serializable;

@SuppressWarnings("all")
public abstract class Purchase extends Model implements Serializable {

    private PurchaseType type;

    public void setType(PurchaseType type) {
        this.type = type;
    }

    public PurchaseType getType() {
        return type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Only the last as* call counts, because each one replaces the purchase held so far.
     */
    public static class Builder {

        private Purchase purchase;
        private PurchaseType type = PurchaseType.ALL;

        /**
         * Set purchase item to pay them by authority
         *
         * @param authority is code verification for the each transaction Purchase
         */

        public Builder asAuthority(String authority) {
            this.purchase = new AuthorityPurchase(authority);
            return this;
        }

        /**
         * Both overloads build a DirectlyPurchase; the four-argument form leaves mobile and email
         * null.
         */
        public Builder asPaymentRequest(String merchantId, Long amount, String callBackUrl, String description, String mobile, String email) {
            this.purchase = new DirectlyPurchase(merchantId, amount, callBackUrl, description, mobile, email);
            return this;
        }

        public Builder asPaymentRequest(String merchantId, Long amount, String callBackUrl, String description) {
            this.purchase = new DirectlyPurchase(merchantId, amount, callBackUrl, description, null, null);
            return this;
        }

        /**
         * Set purchase item to pay them by client identifier.
         *
         * @param skuId represent product identifier in your client
         */

        public Builder asSku(String skuId) {
            this.purchase = new SkuPurchase(skuId);
            return this;
        }

        /**
         * The type of purchase tools to be used; defaults to {@link PurchaseType#ALL}.
         */

        public Builder setType(PurchaseType type) {
            this.type = type;
            return this;
        }

        public Purchase build() {

            // Throws when no as* method was called before build.
            if (purchase == null) throw new NullPointerException("purchase shouldn't null");
            // The type is applied at build time, so setType may be called before or after the as*
            // call.
            purchase.setType(this.type);
            return this.purchase;
        }
    }
}
