/*
 * Tags a result intent with the fragment's class name and completes its mutableTask; a null
 * fragment invokes nothing.
 */
@file:JvmName("BaseFragmentKt")

package com.zalrodor.provider.view.fragments

import android.content.Intent

fun BaseFragment?.setResult(intent: Intent?) {
    if (intent != null) {
        intent.putExtra(BaseFragment.INTENT_FROM_FRAGMENT_NAME, this?.javaClass?.name)
    }
    this?.mutableTask?.invoke(intent)
}
