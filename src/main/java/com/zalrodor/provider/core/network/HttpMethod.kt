/*
 * Suspending GET and POST entry points, each returning the OkHttp Response. The header map is
 * optional and defaults to null.
 */
package com.zalrodor.provider.core.network

import okhttp3.Response

internal interface HttpMethod {
    suspend fun asPost(url: String, body: String, header: HashMap<String, String>? = null): Response
    suspend fun asPost(url: String, body: Map<String, Any?>, header: HashMap<String, String>? = null): Response
    suspend fun asGet(url: String, header: HashMap<String, String>? = null): Response

}
