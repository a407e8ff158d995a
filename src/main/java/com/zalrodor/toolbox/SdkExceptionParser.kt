/*
 * Turns a throwable into a localized message, an error type and a list of server messages, which
 * callers read from this same instance after parse returns it. HTTP 302 becomes an NOKTransaction,
 * other throwables keep their own message, and other HTTP errors are read from a JSON meta object
 * and mapped to a string resource.
 */
package com.zalrodor.toolbox

import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.zalrodor.provider.R
import com.zalrodor.provider.core.ZalroDorCoreProvider
import com.zalrodor.provider.core.network.responses.HttpException
import com.zalrodor.provider.core.repository.IExceptionParser
import com.zalrodor.provider.core.view.getIdentifierOfResource

class SdkExceptionParser : IExceptionParser {
    var type: String? = null
        private set
    var messages: Array<String>? = null
        private set
    private var localizationMessage: String? = null
    /**
     * Gives the text "null" if parse has not set a message.
     */
    override fun getZalroDorLocalMessage(): String {
        return localizationMessage.toString()
    }

    /**
     * Fields are not reset first, so a second parse can keep type or messages from an earlier one.
     */
    override fun parse(throwable: Throwable): SdkExceptionParser {
        val context = ZalroDorCoreProvider.weakReference?.get()
        var defaultError = context?.getString(R.string.zp_sdk_error_unknown)
        if (throwable is HttpException) {
            if (throwable.code == 302) {
                localizationMessage = throwable.message ?: defaultError.toString()
                type = "NOKTransaction"
                return this
            }
        }

        if (throwable !is HttpException) {
            defaultError = throwable?.message ?: defaultError.toString()
            localizationMessage = defaultError
            return this
        }
        // The HTTP body should be JSON with a "meta" object; any other body gives the default error.
        val json = runCatching { JsonParser.parseString(throwable.message).asJsonObject.get("meta").asJsonObject }.getOrNull()
            ?: return this.also { localizationMessage = defaultError.toString() }
        messages = json.get("error_message")?.takeIf { it !is JsonNull }?.asJsonArray?.map { it.asString }
                ?.toTypedArray()
        type = json.get("error_type")?.takeIf { it !is JsonNull }?.asString
        // Localized text is looked up by the first error message, or the error type if there is none
        val resKey = "zp_sdk_error_${messages?.firstOrNull() ?: type}"
        val resId = getIdentifierOfResource(context!!, resKey, "string")
        // With neither messages nor type, the key ends in "null", so the default text is used
        // unless such a resource exists.
        localizationMessage = if (resId != 0) context.getString(resId) else defaultError.toString()
        return this
    }


}
