/*
 * Outcomes that onClientSetupFinished can report to a listener.
 */
package com.zalrodor.client

enum class ClientState {
    SERVICE_INITIALIZED,
    ERROR,
    USER_CANCELED,
    SERVICE_ALREADY_RUNNING
}
