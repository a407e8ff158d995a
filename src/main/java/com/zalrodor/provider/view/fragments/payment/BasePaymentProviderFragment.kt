/*
 * Finds the first HeaderView in a payment fragment's layout by depth-first search and makes
 * tapping it pop the back stack; subclasses read the result from headerView, which stays null when
 * the layout has none.
 */
package com.zalrodor.provider.view.fragments.payment

import android.view.View
import android.view.ViewGroup
import com.zalrodor.provider.view.customView.HeaderView
import com.zalrodor.provider.view.fragments.BaseFragment

abstract class BasePaymentProviderFragment : BaseFragment() {

    protected var headerView: HeaderView? = null

    override fun onCreateView(view: View) {
        (view as ViewGroup).let {
            headerView = findHeaderView(it)
            headerView ?: return@let

            headerView!!.setOnClickListener { fragmentManager?.popBackStack() ?: return@setOnClickListener }
        }
    }

    private fun findHeaderView(viewGroup: ViewGroup): HeaderView? {
        // With no children, count is -1, so the range 0..-1 is empty and null is returned.
        val count = viewGroup.childCount - 1

        for (index in 0..count) {
            val childView = viewGroup.getChildAt(index)

            if (childView is HeaderView) {
                return childView.findViewById(childView.id)
            } else if (childView is ViewGroup) {
                // Keep searching the following siblings when this branch has no header
                findHeaderView(childView)?.let { return it }
            }
        }

        return null
    }
}
