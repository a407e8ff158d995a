/*
 * Pulls the "params" object out of a JSON response and returns it as text.
 */
package com.zalrodor.contract

import com.zalrodor.provider.core.network.Deserializer
import org.json.JSONObject

class ZalroDorMiddlewareTokenAuthorityDeserializer : Deserializer {

    override fun deserialize(json: String): String {
        val obj = JSONObject(json ?: "{}")
        // Throws JSONException if "params" is missing or is not an object.
        return obj.getJSONObject("params").toString()
    }
}
