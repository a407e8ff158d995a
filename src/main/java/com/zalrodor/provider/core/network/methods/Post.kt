/*
 * Builds the base request with URL and headers, then swaps in a JSON UTF-8 body sent under the
 * verb getMethod returns.
 */
package com.zalrodor.provider.core.network.methods

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody

internal class Post(URL: String, val body: String) : Method(URL) {

    override fun build(): Request {
        val request = super.build()
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), body)
        // getMethod yields "POST" from the class name, so renaming the class changes the verb.
        return request.newBuilder().method(getMethod(), requestBody)
            .build()
    }

}
