/*
 * Describes a SKU: its price, description, merchant and which buyer fields the form needs. Every
 * field of RequireField may be null. Each field has a Status and a placeholder. The caption
 * extension maps a Status to the label shown for it.
 */
package com.zalrodor.provider.model.response

import com.google.gson.annotations.SerializedName
import com.zalrodor.provider.core.model.Model

class SkuInfo : Model() {

    data class Field constructor(val status: Status, val placeholder: String) : Model()

    class RequireField : Model() {
        var name: Field? = null
            private set
        var description: Field? = null
            private set
        var email: Field? = null
            private set
        var mobile: Field? = null
            private set
    }

    /**
     * Each constant's value repeats its name.
     */
    enum class Status(val value: String) {
        optional("optional"),
        required("required"),
        hidden("hidden")
    }

    var skuId: String? = null
    var price: Long = 0
        private set
    var description: String? = null
        private set
    var merchant: AuthorityInfo.MerchantInfo? = null
        private set
    @SerializedName("required_fields")
    var requireField: RequireField? = null
        private set

}

val SkuInfo.Status.caption: String
    get() = when (this) {
        SkuInfo.Status.optional -> "اختیاری"
        SkuInfo.Status.required -> "اجباری"
        else -> ""
    }
