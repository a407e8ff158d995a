/*
 * Keeps the billing client state listener and the pending purchase task in process-wide singleton
 * fields, shared by whatever code reads or sets them.
 */
package com.zalrodor.toolbox

import com.zalrodor.client.BillingClientStateListener
import com.zalrodor.provider.core.future.MutableTask
import com.zalrodor.provider.core.future.TaskResult
import com.zalrodor.provider.model.response.Receipt

object ListenerHolder {

    var billingClientStateListener: BillingClientStateListener? = null
    var purchaseTask: MutableTask<TaskResult<Receipt>>? = null

    /**
     * Clears both references together.
     */
    fun dispose() {
        billingClientStateListener = null
        purchaseTask = null
    }
}
