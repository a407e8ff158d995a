/*
 * Purchase record parsed from JSON; the product id comes from "product_id".
 */
package com.zalrodor.billing.sku

import com.google.gson.annotations.SerializedName

data class SkuPurchased(
    @SerializedName("product_id")
    val productId: String,
    val authority: String,
    val amount: Long,
    val date: String
)
