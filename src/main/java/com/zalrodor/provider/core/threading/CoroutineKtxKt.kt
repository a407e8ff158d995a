package com.zalrodor.provider.core.threading

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * creates new [CoroutineScope] as [context].
 *
 * by default [context] is [Dispatchers.IO]
 */
internal fun newScope(
    context: CoroutineContext = Dispatchers.IO
) = CoroutineScope(context)

/**
 * launch new [Job] with CoroutineScope of [context].
 */
internal fun newScope(
    context: CoroutineContext = Dispatchers.IO,
    block: suspend CoroutineScope.() -> Unit
) = newScope(context = context)
    .launch(block = block)
