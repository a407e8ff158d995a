/*
 * Base class whose subclasses serialize themselves to Gson JSON and parse JSON back.
 */
package com.zalrodor.provider.core.model

import com.google.gson.GsonBuilder

open class Model {

    open fun toSerialize(): String = GsonBuilder().create().toJson(this)

    open fun <T> toDeserialize(json: String, clazz: Class<T>): T =
            GsonBuilder().create().fromJson(json, clazz)

    /**
     * Parses into this instance's runtime class, so T must match it.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T> toDeserialize(json: String): T =
            toDeserialize(json, javaClass as Class<T>)
}
