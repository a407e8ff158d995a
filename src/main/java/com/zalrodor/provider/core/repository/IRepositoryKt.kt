package com.zalrodor.provider.core.repository

import com.zalrodor.provider.core.network.HttpClient

/**
 * Runs [action] on a new [HttpClient] that uses this repository as its interceptor.
 */
internal fun <T> IRepository.call(action: HttpClient.() -> T): T{
    // Each call builds a fresh HttpClient, so no client state is shared between calls.
    return HttpClient().apply {
        withInterceptor(this@call)
    }.run(action)
}
