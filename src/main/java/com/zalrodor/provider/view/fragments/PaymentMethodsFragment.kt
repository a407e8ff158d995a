/*
 * Lists the payment methods of an AuthorityInfo deserialized from the arguments and reports the
 * tapped one as a result. A click builds an ACTION_PAYMENT_INVOKE intent carrying the chosen
 * provider. setResult then tags that intent and forwards it through mutableTask to the hosting
 * activity.
 */
package com.zalrodor.provider.view.fragments

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrodor.provider.R
import com.zalrodor.provider.core.model.EXTRA_SERIALIZED_OBJECT
import com.zalrodor.provider.core.model.toDeserialize
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.view.adapters.OnClickItemListener
import com.zalrodor.provider.view.adapters.PaymentMethodAdapter

internal class PaymentMethodsFragment : BaseFragment() {

    override fun getLayout(viewGroup: ViewGroup?): Int = R.layout.fragment_payment_methods

    private fun initView(data: AuthorityInfo?) {
        // Null data or a null method list leaves the adapter null, so the list shows nothing and
        // handles no clicks.
        val adapter = data?.paymentMethods?.let { PaymentMethodAdapter(it) }
        adapter?.setOnClickItemListener(object : OnClickItemListener<AuthorityInfo.PaymentProvider> {
            override fun onClick(item: AuthorityInfo.PaymentProvider, v: View, position: Int) {
                Intent().also {
                    it.action = ACTION_PAYMENT_INVOKE
                    it.putExtra(EXTRA_PAYMENT_METHOD, item)
                    setResult(intent = it)
                }
            }
        })
        // Runs from onViewCreated, where view is the base parent layout, so the lookup reaches the
        // recycler inside the added content.
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.also {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.adapter = adapter
        }
    }

    override fun onCreateView(view: View) {
        initView(arguments?.getString(EXTRA_SERIALIZED_OBJECT)?.toDeserialize(AuthorityInfo::class.java))
    }

    companion object {
        internal const val ACTION_PAYMENT_INVOKE = "ACTION_PAYMENT_INVOKE"
        internal const val EXTRA_PAYMENT_METHOD = "EXTRA_PAYMENT_METHOD"
    }

}
