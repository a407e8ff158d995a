/*
 * Exception with a fixed no-connection message and no cause.
 */
package com.zalrodor.provider.core.network.responses

class ConnectionFailure : Exception("No internet connection")
