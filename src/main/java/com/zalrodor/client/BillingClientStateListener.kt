/*
 * Callbacks for the result of client setup and for service disconnection.
 */
package com.zalrodor.client

interface BillingClientStateListener {

    fun onClientSetupFinished(state: ClientState)

    fun onClientServiceDisconnected()
}
