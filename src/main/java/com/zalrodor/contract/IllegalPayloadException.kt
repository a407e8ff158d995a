/*
 * Module-internal IllegalStateException subtype that carries only a message about a payload.
 */
package com.zalrodor.contract

internal class IllegalPayloadException(message: String) : IllegalStateException(message)
