/*
 * Sends payment verification requests through a fresh HttpClient combined with this repository. A
 * contract check is a plain GET, while IPG and MPG checks are POSTs whose raw responses Gson maps
 * to Receipt. The overridden throwable reports an ERROR client state before it delegates.
 */
package com.zalrodor.provider.repository

import android.net.Uri
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.client.ClientState
import com.zalrodor.provider.API
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.asRaw
import com.zalrodor.provider.core.repository.IRepository
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.toolbox.ListenerHolder

class ZalroDorVerificationRepositoryImpl : IRepository {

    /**
     * The registered billing listener, if any, is first told that setup ended in ERROR; the
     * returned throwable itself comes from the IRepository default.
     */
    override fun throwable(oldThrowable: Throwable): Throwable {
        ListenerHolder.billingClientStateListener?.onClientSetupFinished(
            state = ClientState.ERROR
        )
        return super.throwable(oldThrowable)
    }


    /**
     * A null url becomes the string "null" through Kotlin's nullable toString, and the response is
     * only printed, never returned.
     */
    suspend fun verifyContract(url: Uri?) {
        (HttpClient() + this)
            .asGet(
                url = url.toString()
            ).also { println(it) }
    }

    suspend fun verifyIpg(
        merchantId: String,
        amount: Long,
        authority: String
    ): Receipt {
        return (HttpClient() + this)
            .asPost(
                url = API.ZalroDor.VERIFICATION_URL,
                body = mapOf(
                    "merchant_id" to merchantId,
                    "amount" to amount,
                    "authority" to authority
                )
            )
            .asRaw()
            .let { GsonBuilder().create().fromJson(it, object : TypeToken<Receipt>() {}.type) }
    }

    /**
     * The status is always sent as "OK", and the URL is computed by a call on each request rather
     * than read from a constant.
     */
    suspend fun verifyMpg(
        id: String,
        token: String,
        amount: Long
    ): Receipt {
        return (HttpClient() + this)
            .asPost(
                url = API.ZalroDor.SHETAB_VERIFICATION(),
                body = mapOf(
                    "session_id" to id,
                    "token" to token,
                    "amount" to amount,
                    "status" to "OK"
                )
            )
            .asRaw()
            .let { GsonBuilder().create().fromJson(it, object : TypeToken<Receipt>() {}.type) }
    }
}
