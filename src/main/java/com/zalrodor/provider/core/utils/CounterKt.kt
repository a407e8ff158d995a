/*
 * Creates a Counter and starts it at once, returning it so the caller can stop it later.
 */
package com.zalrodor.provider.core.utils

fun counter(
    remaining: Long,
    interval: Long = Counter.UNIT_SEC,
    action: (Counter.CounterState) -> Unit,
) = Counter().apply { start(remaining, interval, action) }
