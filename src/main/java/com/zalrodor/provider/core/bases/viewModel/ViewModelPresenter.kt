/*
 * Pairs a ViewModel fetched through ViewModelProviders with the Fragment or FragmentActivity that
 * scopes it. Exception observers can then bind to that owner, and the typed ViewModel can be taken
 * out. Build it only through the of factories, then chain withExceptionObserver and get.
 */
package com.zalrodor.provider.core.bases.viewModel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrodor.provider.core.repository.ZException

@Deprecated("ViewModelPresenter is Deprecated please use another service.")
class ViewModelPresenter private constructor(private val vm: ViewModel) {

    /**
     * Assigned by the secondary constructor that the chosen of factory calls.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
        private set

    private constructor(vm: ViewModel, fragment: Fragment) : this(vm) {
        lifecycleOwner = fragment
    }

    private constructor(vm: ViewModel, fragmentActivity: FragmentActivity) : this(vm) {
        lifecycleOwner = fragmentActivity
    }

    fun withExceptionObserver(observer: Observer<ZException>): ViewModelPresenter {
        vm.withExceptionHandler(lifecycleOwner, observer)
        return this
    }

    /**
     * The cast is unchecked, so asking for a type other than the fetched class fails with
     * ClassCastException where the result is used.
     */
    fun <T : ViewModel> get(): T {
        @Suppress("UNCHECKED_CAST")
        return vm as T
    }

    companion object {

        /**
         * ViewModelProviders hands back the instance already scoped to this owner and class,
         * creating it only on first request.
         */
        fun <T : ViewModel> of(fragment: Fragment, clazz: Class<T>): ViewModelPresenter {
            val vm = ViewModelProviders.of(fragment).get(clazz)
            return ViewModelPresenter(vm, fragment)
        }

        fun <T : ViewModel> of(fragmentActivity: FragmentActivity, clazz: Class<T>): ViewModelPresenter {
            val vm = ViewModelProviders.of(fragmentActivity).get(clazz)
            return ViewModelPresenter(vm, fragmentActivity)
        }

    }
}
