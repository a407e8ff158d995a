/*
 * Builds a new fragment for the named payment provider and hands it the caller's bundle as its
 * arguments. The class is abstract, so callers go through the companion's get.
 */
package com.zalrodor.provider.view.bottomSheets

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalrodor.billing.purchase.PurchaseType
import com.zalrodor.provider.view.fragments.payment.ContractFragment
import com.zalrodor.provider.view.fragments.payment.ShetabPaymentProviderFragment

abstract class FragmentPaymentProviderAbstractFactory {

    companion object {
        fun get(provider: String, bundle: Bundle?): Fragment {
            return when (provider) {
                // Names are matched exactly against PurchaseType.toName(). "SHETAB" and "CONTRACT"
                // each map to their own fragment, and any other name throws IllegalStateException.
                PurchaseType.SHETAB.toName() -> {
                    ShetabPaymentProviderFragment().apply {
                        // The bundle may be null, in which case the fragment starts with no
                        // arguments.
                        arguments = bundle
                    }
                }
                PurchaseType.CONTRACT.toName() -> {
                    ContractFragment().apply {
                        arguments = bundle
                    }
                }
                else -> throw IllegalStateException()
            }
        }
    }
}
