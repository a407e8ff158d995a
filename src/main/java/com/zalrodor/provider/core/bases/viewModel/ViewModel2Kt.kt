/*
 * Helpers that start a coroutine feeding a fresh MutableLiveData, and a reified shortcut for
 * fetching ViewModels.
 */
@file:JvmName("ViewModel2Kt")

package com.zalrodor.provider.core.bases.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Returns at once, before receiver runs; off the main thread, receiver must use postValue, because
 * setValue throws there.
 */
fun <T> liveData(scope: CoroutineScope = CoroutineScope(Dispatchers.IO), receiver: suspend (MutableLiveData<T>) -> Unit): LiveData<T> {
    val result = MutableLiveData<T>()
    scope.launch {
        receiver(result)
    }
    return result
}

/**
 * Lets callers write provider.get<MyViewModel>() instead of passing the class.
 */
inline fun <reified VM : androidx.lifecycle.ViewModel> ViewModelProvider.get(): VM = get(VM::class.java)
