package com.zalrodor.provider.core.threading

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * [Continuation] Http Helper
 *
 * [CoroutineContext] is [Dispatchers.IO]
 */
internal abstract class AsyncContinuationHttpHelper<T> : Continuation<T> {
    override val context: CoroutineContext = Dispatchers.IO
    /**
     * Exactly one of the two branches runs, so onResult is called once with either t or throwable
     * non-null.
     */
    override fun resumeWith(result: Result<T>) {
        result.onSuccess {
            onResult(t = it, throwable = null)
        }
        result.exceptionOrNull()?.let {
            onResult(t = null, throwable = it)
        }
    }

    /**
     * Receives the value on success, or the throwable on failure.
     */
    abstract fun onResult(t: T?, throwable: Throwable?)
}
