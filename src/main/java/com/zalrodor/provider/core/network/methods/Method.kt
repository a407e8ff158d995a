/*
 * Turns a URL and optional headers into an OkHttp Request; subclasses choose the verb and body.
 */
package com.zalrodor.provider.core.network.methods

import okhttp3.Request

internal abstract class Method(var URL: String) {
    var header: HashMap<String, String>? = null

    /**
     * The verb is the upper-cased class name, so Post gives "POST".
     */
    open fun getMethod(): String {
        return javaClass.simpleName.toUpperCase()
    }

    open fun build(): Request {
        val builder = Request.Builder()
        builder.url(URL)
        header?.forEach {
            builder.addHeader(it.key, it.value)
        }
        return builder.build()
    }

}
