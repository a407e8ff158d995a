package com.zalrodor.provider.core.bases

import com.google.gson.JsonParser
import com.zalrodor.provider.core.network.Deserializer

class DefaultDeserializer : Deserializer {
    // Unwraps the "data" member when present, otherwise returns the whole object
    override fun deserialize(json: String): String {
        // A null input is parsed as an empty object, so the result is then "{}". Any non-object
        // JSON makes asJsonObject throw.
        val jsonObject = JsonParser.parseString(json ?: "{}").asJsonObject
        return if (jsonObject.has("data")) jsonObject.get("data").toString()
        else jsonObject.toString()

    }
}
