/*
 * Pairs a coupon code with its discount amount as a Long.
 */
package com.zalrodor.billing.sku

data class SkuCoupon(
    val discount: Long,
    val code: String
)
