package com.zalrodor.provider.core.repository

import com.zalrodor.provider.core.network.Interceptor
import com.zalrodor.provider.core.threading.newScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.Response

/**
 * `IRepository` use as [interceptor]
 */
interface IRepository : Interceptor {

    /**
     * Creates new repository [CoroutineScope]
     *
     * by default [CoroutineScope] created using [Dispatchers.IO]
     */
    fun getRepositoryScope(): CoroutineScope = newScope(context = Dispatchers.IO)

    /**
     * Both defaults pass the value through unchanged, so a repository only overrides the hook it
     * needs.
     */
    override fun throwable(oldThrowable: Throwable): Throwable {
        return oldThrowable
    }

    override fun execute(oldResponse: Response): Response {
        return oldResponse
    }
}
