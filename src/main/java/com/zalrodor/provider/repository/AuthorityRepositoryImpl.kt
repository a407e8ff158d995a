/*
 * Fetches payment authority details and product (SKU) data over HTTP and decodes the raw JSON
 * replies into response models with Gson. checkout picks a path by purchase type: an existing
 * authority is checked out directly, while a direct purchase first posts a new payment request to
 * get an authority and then checks that one out. If setupContract has stored a contract, checkout
 * also fetches contract parameters and attaches them to the result. Each request builds a fresh
 * HttpClient with this repository passed as its interceptor.
 */
package com.zalrodor.provider.repository

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.billing.purchase.AuthorityPurchase
import com.zalrodor.billing.purchase.DirectlyPurchase
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.billing.purchase.SkuPurchase
import com.zalrodor.client.ClientState
import com.zalrodor.contract.Contract
import com.zalrodor.contract.ZalroDorMiddlewareTokenAuthorityDeserializer
import com.zalrodor.provider.API
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.asRaw
import com.zalrodor.provider.core.network.serialize
import com.zalrodor.provider.core.repository.IRepository
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.model.response.SkuInfo
import com.zalrodor.toolbox.ListenerHolder

/**
 * A new Gson is built on each call, and the anonymous TypeToken keeps T's generic arguments, which
 * a plain class literal would lose.
 */
private inline fun <reified T> String.fromJson(): T =
    GsonBuilder().create().fromJson(this, object : TypeToken<T>() {}.type)

internal class AuthorityRepositoryImpl : IRepository {

    override fun throwable(oldThrowable: Throwable): Throwable {
        // With no listener registered this returns at once; otherwise the listener is told
        // ClientState.ERROR and the same throwable is still returned unchanged.
        ListenerHolder.billingClientStateListener ?: return oldThrowable
        ListenerHolder.billingClientStateListener?.onClientSetupFinished(
            ClientState.ERROR
        )
        return oldThrowable
    }

    // Start Contract Section
    private var contract: Contract? = null

    // Passing null turns the contract step in checkoutAuthority off again, because hasContract
    // only checks for null.
    fun setupContract(contract: Contract?) {
        this.contract = contract
    }

    private fun hasContract(): Boolean {
        return contract != null
    }
    // END

    suspend fun checkout(purchase: Purchase): AuthorityInfo {
        // Any other Purchase subtype raises an IllegalArgumentException with no message.
        return when (purchase) {
            is AuthorityPurchase -> checkoutAuthority(purchase)
            is DirectlyPurchase -> getAuthorityNewPg(purchase)
            else -> throw IllegalArgumentException()
        }
    }

    private suspend fun checkoutAuthority(purchase: AuthorityPurchase): AuthorityInfo {
        return checkoutAuthority(purchase.authority)
    }

    private suspend fun checkoutAuthority(authority: String): AuthorityInfo {

        val authorityInfo = HttpClient().run {
            withInterceptor(this@AuthorityRepositoryImpl)
        }.asGet(
            API.ZalroDor.AUTHORITY_CHECKOUT(authority)
        ).asRaw().fromJson<AuthorityInfo>()

        // The requested authority overwrites whatever the response held, on the result and on each
        // payment method, so all of them carry the same value.
        authorityInfo.authority = authority
        authorityInfo.paymentMethods?.forEach {
            it.authority = authority
        }

        // Doing contract
        HttpClient().run {
            withInterceptor(this@AuthorityRepositoryImpl)
        }.takeIf {
            // Without a contract, takeIf yields null, so the whole safe-call chain is skipped and
            // no second request is sent.
            hasContract()
        }?.runCatching {
            withDeserializer(ZalroDorMiddlewareTokenAuthorityDeserializer()).asGet(
                API.Contract.START_PAY_LOCALIZATION_CONTRACT(authorityInfo.authority)
            ).asRaw().fromJson<Contract.Params>()
        }?.onSuccess {
            // On success the decoded Contract.Params become the result's extraData; on failure
            // extraData is left as the first response set it.
            authorityInfo.extraData = it
        }?.onFailure {
            // Only reports the missing access; the checkout result is still returned
            runCatching {
                val strategyText = contract?.javaClass?.simpleName

                val exception = IllegalAccessException(
                    "Your contract $strategyText and Merchant Id doesn't access to pay,\nPlease contact with ZalroDor Support."
                )

                println(exception.message)
                // The exception is thrown inside runCatching, which catches it, so it is only
                // printed and never reaches the caller.
                throw exception
            }
        }
        return authorityInfo
    }

    /**
     * Request Payment Step
     */
    private suspend fun getAuthorityNewPg(purchase: DirectlyPurchase): AuthorityInfo {
        // The reply is read as a JSON object and its "authority" string is checked out, so a
        // direct purchase takes two requests, or three with a contract.
        val res =
            HttpClient().run {
                withInterceptor(this@AuthorityRepositoryImpl)
            }.asPost(
                API.ZalroDor.NEW_PAYMENT_REQUEST_URL,
                purchase.toSerialize()
            ).serialize().asJsonObject.get("authority").asString

        return checkoutAuthority(res)
    }

    suspend fun getSkuDetails(purchase: SkuPurchase): SkuInfo {

        return HttpClient().run {
            withInterceptor(this@AuthorityRepositoryImpl)
        }.asGet(
            API.Sku.SKU_DETAILS(purchase.productId)
        )
            .asRaw()
            .fromJson<SkuInfo>()
            .apply {
                // skuId is set from the requested product id rather than taken from the response.
                skuId = purchase.productId
            }
    }

    suspend fun getSkuAuthority(
        id: String,
        name: String?,
        mobile: String?,
        email: String?,
        description: String?,
        coupon: String? = null
    ): String {

        // A null name, email, mobile or description is sent as the text "null" through toString(),
        // whereas a null coupon stays null in the map.
        val map = mapOf(
            "name" to name.toString(),
            "email" to email.toString(),
            "mobile" to mobile.toString(),
            "description" to description.toString(),
            "coupon" to coupon
        )

        return HttpClient().run {
            withInterceptor(this@AuthorityRepositoryImpl)
        }
            .asPost(API.Sku.SKU_AUTHORITY(id), map).serialize().asJsonObject.get("authority").asString
    }
}
