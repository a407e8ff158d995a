/*
 * Model for a payment authority response, with Gson names for snake_case keys. It holds merchant
 * details, the amount, the timing and the payment methods. Reading paymentMethods always yields a
 * filtered copy, and hasForceProvider and createContractProvider both go through that getter.
 */
package com.zalrodor.provider.model.response

import com.google.gson.annotations.SerializedName
import com.zalrodor.contract.Menu
import com.zalrodor.provider.core.model.Model
import java.io.Serializable
import java.util.Locale

class AuthorityInfo : Model() {
    class MerchantInfo : Model() {
        var avatar: String? = ""
        /**
         * A null description reads back as the title.
         */
        var description: String? = null
            get() = field ?: title
        var url = ""
        var name = ""
        var title = ""
    }

    class PaymentProvider : Model(), Serializable {
        var authority = ""
        var status = "unavailable"
        val isAvailable: Boolean
            get() = status == "available"
        var provider = ""
            get() = field.lowercase(Locale.getDefault())
        var title = ""
        var data: Any? = null
        var icon = "https://cdn.example/sdk/assets/images/logo.png"
        var description = ""
    }

    @SerializedName("payment_methods")
    var paymentMethods: MutableList<PaymentProvider>? = null
        get() = if (field != null) {
            // unavailable USSD providers are hidden
            field!!.filter {
                // Keeps every non-USSD provider and a USSD one only if it is available. For
                // example, [ussd unavailable, card unavailable] becomes [card]. filter builds a
                // new list on each read, so edits to the result never reach the field.
                it.isAvailable || it.provider.lowercase(Locale.getDefault()) != "ussd"
            } as MutableList<PaymentProvider>?
        } else {
            // A null list stays null rather than becoming empty.
            null
        }

    @SerializedName("merchant_info")
    var merchantInfo: MerchantInfo? = null
    var description = ""
    var type = ""
    var extraData: Any? = null
    var amount: Long = 0
    var authority = "0"

    @SerializedName("remaining_time")
    var remainingTime: Long = 0

    @SerializedName("is_coupon_active")
    var hasCopoun = false

    val hasForceProvider: Boolean
        get() = paymentMethods?.takeIf { it.size == 1 }?.firstOrNull()?.let { it.isAvailable } ?: kotlin.run { false }
    @SerializedName("tracing_key")
    var tracingKey: String? = null

    fun createContractProvider(menu: Menu): PaymentProvider {
        return PaymentProvider().apply {
            title = menu.title
            description = menu.description
            provider = menu.provider
            // The label is needed because PaymentProvider has its own authority; without it, the
            // field would be assigned to itself.
            authority = this@AuthorityInfo.authority
            icon = menu.imageUri.toString()
            status = "available"
            data = extraData
        }.also { paymentProvider ->
            paymentMethods = paymentMethods?.toMutableList()?.also {
                it.add(paymentProvider)
            }
        }
    }

}
