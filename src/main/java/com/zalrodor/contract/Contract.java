/*
 * Serializable contract supplied by the host and carried in the payment screen's Bundle: getMenu
 * describes the entry, while getWalletList and transfer return network Method objects.
 */
package com.zalrodor.contract;

import com.google.gson.annotations.SerializedName;
import com.zalrodor.provider.core.network.methods.Method;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URISyntaxException;

@SuppressWarnings("all")
public interface Contract extends Serializable {

    Menu getMenu() throws URISyntaxException, MalformedURLException;

    Method getWalletList() throws Exception;

    Method transfer(int walletIndex, String serializedParam) throws Exception;

    /**
     * Maps the JSON names callback_url and payment_authority onto plain public fields.
     */
    public static class Params implements Serializable {

        @SerializedName("callback_url")
        public String callback;

        @SerializedName("payment_authority")
        public String authority;
    }
}
