/*
 * Base AndroidViewModel that keeps the application as a Context and gives subclasses a LiveData
 * channel for posting ZException errors to views.
 */
package com.zalrodor.provider.core.bases.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zalrodor.provider.core.repository.ZException

@Deprecated("ViewModel is Deprecated")
open class ViewModel(app: Application) : AndroidViewModel(app) {

    protected val exceptionMutableLiveData = MutableLiveData<ZException>()
    protected val context: Context = app

    /**
     * The observer follows the owner's lifecycle, so it is removed when that owner is destroyed.
     */
    fun withExceptionHandler(lifecycleOwner: LifecycleOwner, observer: Observer<ZException>) {
        exceptionMutableLiveData.observe(lifecycleOwner, observer)
    }

    override fun toString(): String = super.toString()
}
