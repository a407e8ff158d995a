package com.zalrodor.provider.core.future

/**
 * What a task completes with: its value, or the throwable that stopped it.
 */
sealed class TaskResult<T> {
    class Success<T>(val value: T) : TaskResult<T>()
    class Failure<T>(val throwable: Throwable) : TaskResult<T>()
}
