/*
 * Checks a coupon code for a product by posting both to the SKU coupon validation endpoint, then
 * turns the response's meta.discount_amount into a SkuCoupon that keeps the submitted code.
 */
package com.zalrodor.provider.repository

import com.zalrodor.billing.sku.SkuCoupon
import com.zalrodor.provider.API
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.serialize
import com.zalrodor.provider.core.repository.IRepository

class SkuCouponRepositoryImpl : IRepository {

    /**
     * A response lacking meta or discount_amount throws here, because the Gson lookups return null
     * and no fallback discount exists.
     */
    internal suspend fun validate(productId: String, code: String): SkuCoupon {
        return (HttpClient() + this)
            .asPost(
                url = API.Sku.SKU_VALIDATION_COUPON,
                body = mapOf(
                    "product_id" to productId,
                    "code" to code
                )
            )
            .serialize()
            .getAsJsonObject()
            .getAsJsonObject("meta")
            .getAsJsonPrimitive("discount_amount")
            .asLong
            .let { SkuCoupon(it, code) }
    }


}
