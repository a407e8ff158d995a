/*
 * Posts purchase-query parameters and hands back a task that later completes with the parsed
 * purchases. query builds the request and an empty MutableTask, then starts the network call on
 * the repository scope, so it returns before any result exists.
 */
package com.zalrodor.billing.sku

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.provider.API
import com.zalrodor.provider.core.future.MutableTask
import com.zalrodor.provider.core.future.Task
import com.zalrodor.provider.core.future.TaskResult
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.asRaw
import com.zalrodor.provider.core.network.methods.Post
import com.zalrodor.provider.core.repository.IRepository
import kotlinx.coroutines.launch

class SkuQueryRepository : IRepository {

    fun query(skuParams: SkuQueryParams): Task<TaskResult<List<SkuPurchased>>> {
        val params = skuParams.toSerialize()
        val method = Post(API.Sku.SKU_QUERY_URL, params)
        val result = MutableTask<TaskResult<List<SkuPurchased>>>()
        getRepositoryScope().launch {
            try {
                // A new client is built for each call, with this repository registered as its
                // interceptor.
                val response = HttpClient().apply { withInterceptor(this@SkuQueryRepository) }.get(method)
                // The TypeToken keeps the generic List type, so Gson builds SkuPurchased items.
                val list = GsonBuilder().create()
                    .fromJson<List<SkuPurchased>>(
                        response.asRaw(),
                        object : TypeToken<List<SkuPurchased>>() {}.type
                    )
                result(Task.forSuccess(list))
            } catch (e: Exception) {
                // Network or parsing failures complete the task with the exception instead of
                // throwing to the caller.
                result(Task.forException(e))
            }
        }
        return result
    }
}
