/*
 * Top-level Gson helpers that turn any value into JSON, optionally stored as a Bundle string, and
 * parse JSON back by Class or reified type.
 */
@file:JvmName("ModelKt")

package com.zalrodor.provider.core.model

import android.os.Bundle
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

const val EXTRA_SERIALIZED_OBJECT = "EXTRA_SERIALIZED_OBJECT"

/**
 * For an unbounded T, this.toSerialize() resolves to the extension below, not the Model member.
 */
fun <T> T.toBundle(key: String = EXTRA_SERIALIZED_OBJECT) = Bundle().also { b ->
    b.putString(key, this.toSerialize())
}

fun <T> T.toSerialize(): String = GsonBuilder().create().toJson(this)

fun Throwable.mapCatching(map: () -> String) = Throwable(map(), this)

fun <T> String.toDeserialize(clazz: Class<T>): T? = GsonBuilder().create().fromJson(this, clazz)

/**
 * The anonymous TypeToken keeps generic arguments such as List<Foo>, which the Class overload
 * loses.
 */
inline fun <reified T> String.toDeserialize(): T? = GsonBuilder().create().fromJson(this, object : TypeToken<T>() {}.type)
