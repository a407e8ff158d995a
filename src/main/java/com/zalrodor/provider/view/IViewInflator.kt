/*
 * Contract for choosing a layout resource per container and setting up the inflated view.
 */
package com.zalrodor.provider.view

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

interface IViewInflator {
    fun onCreateView(v: View)
    @LayoutRes
    fun getLayout(container: ViewGroup?): Int
}
