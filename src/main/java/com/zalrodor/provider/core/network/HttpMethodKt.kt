/*
 * Reads a Response body as text, then parses it with Gson into either a typed object or a generic
 * JSON tree.
 */
package com.zalrodor.provider.core.network

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import okhttp3.Response

inline fun <reified T : Any> Response.deserialize(): T =
    GsonBuilder().create().fromJson(asRaw(), object : TypeToken<T>() {}.type)


internal fun Response.serialize(): JsonElement = JsonParser.parseString(asRaw())


/**
 * Returns {} when there is no body. OkHttp lets the body be read only once.
 */
fun Response.asRaw(): String = body?.string() ?: "{}"
