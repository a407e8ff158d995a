/*
 * Adds nothing to Method, so its build yields OkHttp's default GET request.
 */
package com.zalrodor.provider.core.network.methods

internal class Get(Url: String) : Method(Url)
