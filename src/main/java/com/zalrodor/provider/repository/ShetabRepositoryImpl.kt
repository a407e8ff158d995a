/*
 * Requests card payment details for a payment authority by posting the card, force flag and
 * authority as parameters, with the app's fingerprint and package name as headers. The raw JSON
 * reply is decoded into ShetabResponse with Gson and stamped with the authority that was
 * requested.
 */
package com.zalrodor.provider.repository

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.client.ClientState
import com.zalrodor.provider.API
import com.zalrodor.provider.core.ZalroDorCoreProvider
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.asRaw
import com.zalrodor.provider.core.repository.IRepository
import com.zalrodor.provider.model.response.ShetabResponse
import com.zalrodor.toolbox.ListenerHolder

private inline fun <reified T> String.fromJson(): T =
    GsonBuilder().create().fromJson(this, object : TypeToken<T>() {}.type)

internal class ShetabRepositoryImpl : IRepository {

    // Unlike the authority repository, this reports ClientState.ERROR to any registered listener
    // and then defers to the default IRepository handling instead of returning the throwable
    // itself.
    override fun throwable(oldThrowable: Throwable): Throwable {
        ListenerHolder.billingClientStateListener?.onClientSetupFinished(
            ClientState.ERROR
        )
        return super.throwable(oldThrowable)
    }

    suspend fun getPaymentInfo(
        authority: String,
        fingerprint: String,
        packageName: String = ZalroDorCoreProvider.weakReference?.get()?.packageName ?: "",
        entityId: String = "NEW",
        forceGet: Boolean = true
    ): ShetabResponse {

        val parameters = mapOf(
            "card_id" to entityId,
            "force_get" to forceGet,
            "authority" to authority
        )

        val headers = hashMapOf(
            "app-fingerprint" to fingerprint,
            "app-package" to packageName
        )

        return HttpClient().run {
            withInterceptor(this@ShetabRepositoryImpl)
        }
            .asPost(
                API.ZalroDor.PAY_VIA_CARD(),
                parameters,
                headers
            )
            .asRaw().fromJson<ShetabResponse>().apply {
                // The requested authority is written onto the response, overriding any value
                // decoded from the reply.
                this.authority = authority
            }
    }
}
