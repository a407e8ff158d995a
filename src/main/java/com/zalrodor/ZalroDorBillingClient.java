/*
 * Entry point for the billing flow, built from an Activity through Builder, which holds night
 * mode, the invoice flag and the Contract. querySkuPurchased hands the query to a new repository
 * and attaches the caller's listener to the task it returns. launchBillingFlow stores a fresh
 * MutableTask in the shared ListenerHolder singleton, packs the builder settings and the purchase
 * into a Bundle, and starts LauncherActivity. The Builder's setListener also writes straight into
 * that same singleton.
 */
package com.zalrodor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalrodor.billing.purchase.Purchase;
import com.zalrodor.billing.sku.SkuPurchased;
import com.zalrodor.billing.sku.SkuQueryParams;
import com.zalrodor.billing.sku.SkuQueryRepository;
import com.zalrodor.client.BillingClientStateListener;
import com.zalrodor.contract.Contract;
import com.zalrodor.provider.core.future.FutureCompletionListener;
import com.zalrodor.provider.core.future.MutableTask;
import com.zalrodor.provider.core.future.TaskResult;
import com.zalrodor.provider.model.response.Receipt;
import com.zalrodor.toolbox.ListenerHolder;

import java.util.List;

@SuppressWarnings("all")
public class ZalroDorBillingClient {

    /**
     * The Builder is kept by reference, and its fields are read only when launchBillingFlow runs,
     * so setters called after build() still affect later launches.
     */
    private final Builder builder;

    private ZalroDorBillingClient(Builder builder) {
        this.builder = builder;
    }

    public static synchronized Builder newBuilder(Activity activity) {
        return new ZalroDorBillingClient.Builder(activity);
    }

    public void querySkuPurchased(SkuQueryParams queryParams, FutureCompletionListener<List<SkuPurchased>> completionListener) {

        // Each query gets its own repository, and the listener is attached to the task that
        // query() returns.
        SkuQueryRepository queryRepository = new SkuQueryRepository();
        queryRepository.query(queryParams).setCompletionTaskListener(completionListener);
    }

    public void launchBillingFlow(Purchase purchaseRequest, FutureCompletionListener<Receipt> completionListener) {

        // The listener is set before the task is published because MutableTask.invoke drops a
        // result when no listener is set.
        MutableTask<TaskResult<Receipt>> purchaseTask = new MutableTask();
        purchaseTask.setCompletionTaskListener(completionListener);

        // The task goes through the holder singleton rather than the Bundle, so the started screen
        // has a way to reach it.
        ListenerHolder.INSTANCE.setPurchaseTask(purchaseTask);

        // If the setters were skipped, night mode is 0, the invoice flag is false and the contract
        // is null; Purchase and Contract are both Serializable, which putSerializable needs.
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_NIGHT_MODE", builder.nightMode);
        bundle.putBoolean("EXTRA_SHOW_INVOICE", builder.isEnableShowInvoice);
        bundle.putSerializable("EXTRA_PURCHASE_REQUEST", purchaseRequest);
        bundle.putSerializable("EXTRA_CONTRACT", builder.contract);
        LauncherActivity.Companion.start(builder.activity, bundle);
    }

    /**
     * @deprecated This method does nothing.
     */

    @Deprecated
    public void purchase(Purchase purchaseRequest, FutureCompletionListener<Receipt> completionListener) {

    }

    public static class Builder {

        private int nightMode;
        private final Activity activity;
        private final Application application;
        private boolean isEnableShowInvoice;
        private Contract contract;

        /**
         * Package-private, so newBuilder is the route in; a null activity throws
         * NullPointerException at getApplication().
         */
        Builder(Activity activity) {
            this.activity = activity;
            this.application = activity.getApplication();
        }

        /**
         * Boxes the primitive field, so the result is never null.
         */
        public Boolean getEnableShowInvoice() {
            return isEnableShowInvoice;
        }

        /**
         * Only sets the flag to true; no builder method clears it.
         */
        public Builder enableShowInvoice() {
            this.isEnableShowInvoice = true;
            return this;
        }

        /**
         * The listener goes straight to the global holder, not to this builder, so it takes effect
         * before build() and is shared by every client.
         */
        public Builder setListener(BillingClientStateListener listener) {
            ListenerHolder.INSTANCE.setBillingClientStateListener(listener);
            return this;
        }

        /**
         * Set the contract that supplies the menu, the wallet list and the transfer method.
         */

        public Builder setContract(Contract contract) {
            this.contract = contract;
            return this;
        }

        /**
         * Set the night mode of the payment screen.
         */

        public Builder setNightMode(int nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public int getNightMode() {
            return this.nightMode;
        }

        public ZalroDorBillingClient build() {
            return new ZalroDorBillingClient(this);
        }
    }
}
