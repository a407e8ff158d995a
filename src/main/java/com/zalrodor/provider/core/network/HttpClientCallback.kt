/*
 * Receives the status code and body text of each request made through HttpClient's callback form.
 */
package com.zalrodor.provider.core.network

interface HttpClientCallback {
    fun onSuccess(code: Int,body: String)
    fun onFailure(code: Int,body: String?)
    fun onException(ex : Exception)
}
