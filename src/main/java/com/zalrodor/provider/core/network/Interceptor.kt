/*
 * Hooks that reshape a successful response, or replace a failure's exception, before the caller
 * sees it.
 */
package com.zalrodor.provider.core.network

import okhttp3.Response

interface Interceptor {
    fun execute(oldResponse: Response): Response
    fun throwable(oldThrowable: Throwable): Throwable
}
