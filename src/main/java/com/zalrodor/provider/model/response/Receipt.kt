/*
 * Read-only receipt of a payment. Gson names map redirect_url and ref_id. isSuccess holds only
 * when status is exactly "OK"; the default "NOK" reads as failure.
 */
package com.zalrodor.provider.model.response

import com.google.gson.annotations.SerializedName
import com.zalrodor.provider.core.model.Model

class Receipt : Model() {
    val status = "NOK"
    val isSuccess: Boolean
        get() = status == "OK"
    val provider = ""
    val description = ""
    var amount: Long = 0
        private set
    val date = ""
    val authority = ""
    @SerializedName("redirect_url")
    val redirectURL = ""
    @SerializedName("ref_id")
    val transactionID = ""
    private val message = ""
}
