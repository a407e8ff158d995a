/*
 * Turns a successful response's raw body text into the text that is passed on to callers.
 */
package com.zalrodor.provider.core.network

interface Deserializer {
    fun deserialize(json: String): String
}
