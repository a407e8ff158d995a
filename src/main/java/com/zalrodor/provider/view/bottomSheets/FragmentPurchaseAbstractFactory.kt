/*
 * Chooses the fragment a purchase flow starts with from a type string, creating a new instance on
 * each call.
 */
package com.zalrodor.provider.view.bottomSheets

import androidx.fragment.app.Fragment
import com.zalrodor.provider.view.fragments.PaymentMethodsFragment
import com.zalrodor.provider.view.fragments.SkuDetailsFragment

abstract class FragmentPurchaseAbstractFactory {

    companion object {
        /**
         * These keys are private, so callers must pass the same literals; matching is exact and
         * case-sensitive.
         */
        private val directPurchase = "DirectlyPurchase"
        private val authorityPurchase = "AuthorityPurchase"
        private val skuPurchase = "SkuPurchase"

        fun get(type: String): Fragment {
            return when (type) {
                // Direct and authority purchases both open the payment methods screen. Only
                // SkuPurchase shows SKU details, and unknown strings throw IllegalStateException.
                directPurchase -> {
                    PaymentMethodsFragment()
                }
                authorityPurchase -> {
                    PaymentMethodsFragment()
                }
                skuPurchase -> {
                    SkuDetailsFragment()
                }
                else -> throw IllegalStateException()
            }
        }
    }
}
