/*
 * Payment request model serialized with Gson. One factory fills the merchant, amount, callback,
 * description and optional contact fields. The other fills only the authority of an existing
 * transaction. The private constructor makes these factories the only way to create one.
 */
package com.zalrodor.provider.repository.paymentRequest;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
public class Request {

    /**
     * Has no SerializedName, so Gson writes it under its field name, authority.
     */
    private String authority;

    @SerializedName("CallbackURL")
    private String callback;

    @SerializedName("Description")
    private String description;

    @SerializedName("Email")
    private String email;

    @SerializedName("Mobile")
    private String mobile;

    @SerializedName("Amount")
    private Long amount;

    @SerializedName("MerchantID")
    private String merchantID;

    private Request() {

    }

    public String getAuthority() {
        return authority;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDescription() {
        return description;
    }

    public Long getAmount() {
        return amount;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getSerialize() {
        // Gson skips null fields by default, so asAuthority("A1") serializes to
        // {"authority":"A1"}, and a payment request without mobile or email omits those keys.
        return new GsonBuilder().create().toJson(this, getClass());
    }

    /**
     * The callback is stored under the JSON name CallbackURL.
     */
    public String getCallback() {
        return callback;
    }

    public static Request asPaymentRequest(String merchantId, Long amount, String callback, String description, String mobile, String email) {

        Request request = new Request();
        request.merchantID = merchantId;
        request.amount = amount;
        request.callback = callback;
        request.description = description;
        request.mobile = mobile;
        request.email = email;
        return request;
    }

    public static Request asPaymentRequest(String merchantId, Long amount, String callback, String description) {

        // Mobile and email stay null, so they are left out of getSerialize output.
        return asPaymentRequest(merchantId, amount, callback, description, null, null);
    }

    public static Request asAuthority(String authority) {
        // Every payment field stays null, so only the authority is serialized.
        Request transactionRequest = new Request();
        transactionRequest.authority = authority;
        return transactionRequest;
    }
}
