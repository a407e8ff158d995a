/*
 * Error model that Gson reads from a response body, taking the "meta" object when present. A null
 * or empty body gives the defaults: type "unknown" and message "unknown error".
 */
package com.zalrodor.provider.core.repository

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

@Deprecated("Deprecated")
open class ZException : Exception() {
    val code: Int = -100

    @SerializedName("error_type")
    val type: String = "unknown"

    @SerializedName("error_message")
    override val message: String = "unknown error"

    /**
     * Falls back to message while empty. For example, if it is never set it returns "unknown
     * error", and setting "" later gives message again.
     */
    var localizationMessage: String = ""
        get() {
            if (field.isEmpty()) {
                field = message
            }
            return field
        }

    companion object {
        fun buildThrowable(body: String?): ZException {
            if (body.isNullOrEmpty())
                return ZException()
            var data: JSONObject? = JSONObject(body)
            if (data?.has("meta") == true) {
                data = data.getJSONObject("meta")
            }
            return with(GsonBuilder().create()) {
                fromJson(data.toString(), ZException::class.java)
            }
        }
    }
}
