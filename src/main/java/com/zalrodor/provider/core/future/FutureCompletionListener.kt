/*
 * Completion listener whose results come wrapped in TaskResult of T.
 */
package com.zalrodor.provider.core.future

interface FutureCompletionListener<T> : Task.TaskCompletionListener<TaskResult<T>>
