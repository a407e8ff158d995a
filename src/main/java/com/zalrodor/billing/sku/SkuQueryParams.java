/*
 * Builds the JSON body for a purchased-SKU query. The Builder collects the merchant id, an
 * optional card PAN, mobile and email, and the SKU list. build() wraps the Builder, and
 * toSerialize reads its fields only at serialization time.
 */
package com.zalrodor.billing.sku;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrodor.provider.core.model.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class SkuQueryParams extends Model {

    private final Builder builder;

    private SkuQueryParams(Builder builder) {
        this.builder = builder;
    }

    public static Builder newBuilder(String merchantId) {
        return new Builder(merchantId);
    }

    @Override
    public String toSerialize() {

        JsonObject root = new JsonObject();
        JsonObject metadata = new JsonObject();

        // The page is always 0.
        root.addProperty("page", 0);
        root.addProperty("merchant_id", builder.merchantId);
        root.add("product_ids", products());
        root.add("metadata", metadata);

        // Metadata is filled after it is added to root, which still works because root holds the
        // same JsonObject instance; unset values become JSON null, e.g.
        // {"page":0,"merchant_id":"m1","product_ids":["a"],"metadata":{"card_pan":null,"mobile":null,"email":null}}.
        metadata.addProperty("card_pan", builder.cardPan);
        metadata.addProperty("mobile", builder.mobile);
        metadata.addProperty("email", builder.email);

        return root.toString();
    }

    private JsonArray products() {

        // The size is only a capacity hint; a null list passed to setSkuList makes this throw
        // NullPointerException.
        JsonArray array = new JsonArray(builder.skus.size());
        for (String sku : builder.skus)
            array.add(sku);
        return array;
    }

    public static class Builder implements Serializable {

        private final String merchantId;
        private String cardPan;
        private String mobile;
        private String email;
        private List<String> skus;

        public Builder(String merchantId) {
            // Starts empty, so product_ids serializes as [] unless setSkuList is called.
            this.skus = new ArrayList<>();
            this.merchantId = merchantId;
        }

        public Builder orderByMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder orderByEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder orderByCardPan(String cardPan) {
            this.cardPan = cardPan;
            return this;
        }

        public Builder setSkuList(List<String> skuList) {
            // The caller's list is stored by reference, so later changes to it show up in the
            // serialized output.
            this.skus = skuList;
            return this;
        }

        public SkuQueryParams build() {
            return new SkuQueryParams(this);
        }
    }
}
