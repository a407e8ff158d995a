/*
 * Receives either the deserialized result or a ZException from Repository's request.
 */
package com.zalrodor.provider.core.repository

interface RepositoryCallback<T> {
    fun onResponse(result: T)
    fun onFailure(ex: ZException)
}
