/*
 * Mutations an adapter's backing array supports: append, remove one item, replace all.
 */
package com.zalrodor.provider.view.adapters

interface IArrayAdapter<T> {
    fun add(t: T)
    fun remove(t: T)
    fun swap(array: Array<T>)
}
