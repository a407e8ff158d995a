/*
 * Fires a GET request at a callback URL and prints the outcome to standard output. call hands the
 * work to newScope and returns its Job, so callers may join or cancel it, while NonDeserializer
 * discards the response body.
 */
package com.zalrodor.toolbox

import android.net.Uri

import com.zalrodor.provider.core.network.Deserializer
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.methods.Get
import com.zalrodor.provider.core.threading.newScope

import kotlinx.coroutines.Job

class WebHook {

    companion object {
        fun call(url: Uri): Job = newScope {
            // Prints "success" or "failure" from isSuccessful, or the exception message if the
            // request threw.
            println("Callback Url has been call ${
                runCatching {
                    HttpClient()
                        .withDeserializer(NonDeserializer())
                        .get(Get(url.toString()))
                        .isSuccessful.ternary("success", "failure")
                }.let { result ->
                    result.exceptionOrNull()?.let { "failed cause by exception ${it.message}" }
                        ?: result.getOrNull()
                }
            }."
            )
        }
    }

    private class NonDeserializer: Deserializer {
        override fun deserialize(json: String): String = ""
    }
}
