/*
 * Response naming an endpoint and authority, plus nested params, token and otp values. Those
 * nested values have private setters.
 */
package com.zalrodor.provider.model.response

import com.google.gson.annotations.SerializedName
import com.zalrodor.provider.core.model.Model

class ShetabResponse : Model() {
    /**
     * Reading endpoint before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var endpoint: String
    var authority: String? = null
    var params: Param? = null
        private set

    class Param : Model() {
        var params: String? = null
            private set
        var token: String? = null
            private set
        @SerializedName("otp")
        var otp: String? = null
            private set
    }
}
