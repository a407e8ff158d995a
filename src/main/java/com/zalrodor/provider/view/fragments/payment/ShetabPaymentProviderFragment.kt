/*
 * Starts a Shetab payment for a serialized payment provider. The header shows the provider's title
 * and a fixed Shetab icon. The pay button starts progress and asks the view model to pay the
 * provider's authority. It then either shows a localized error or hands the result to
 * ShetabRouter.
 */
package com.zalrodor.provider.view.fragments.payment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.zalrodor.provider.API
import com.zalrodor.provider.R
import com.zalrodor.provider.core.model.EXTRA_SERIALIZED_OBJECT
import com.zalrodor.provider.core.model.toDeserialize
import com.zalrodor.provider.core.view.ButtonProgress
import com.zalrodor.provider.core.view.OnClickRateLimitListener
import com.zalrodor.provider.core.view.load
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.viewModel.ShetabPaymentViewModel
import com.zalrodor.toolbox.SdkExceptionParser
import com.zalrodor.toolbox.ShetabRouter

class ShetabPaymentProviderFragment : BasePaymentProviderFragment() {

    override fun getLayout(viewGroup: ViewGroup?): Int {
        return R.layout.fragment_shetab_payment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so repeated taps reuse one view model.
        val viewModel = ViewModelProvider(this)[ShetabPaymentViewModel::class.java]

        val paymentProviderData: AuthorityInfo.PaymentProvider? =
            arguments?.getString(EXTRA_SERIALIZED_OBJECT)?.toDeserialize(AuthorityInfo.PaymentProvider::class.java)

        headerView?.title = paymentProviderData?.title
        headerView?.img?.apply {
            load(API.ZalroDor.IC_SHETAB, true)
        }

        view.findViewById<ButtonProgress>(R.id.btn_pay)!!.setOnClickListener(object :
            OnClickRateLimitListener {
            override fun onClick(view: View, limit: Int) {
                // Progress starts first; when the provider or its authority is null, no payment
                // request follows.
                this@ShetabPaymentProviderFragment.view?.findViewById<ButtonProgress>(R.id.btn_pay)!!.startProgress()
                paymentProviderData?.authority?.let { authority ->
                    viewModel.pay(authority).observe(viewLifecycleOwner) {
                        val result = it.getOrNull()
                        // A failed result stops the progress and shows the error.
                        if (result == null) {
                            this@ShetabPaymentProviderFragment.view?.findViewById<ButtonProgress>(R.id.btn_pay)?.stopProgress()
                            // On failure, exceptionOrNull holds the error, which
                            // SdkExceptionParser turns into a local message for the toast.
                            Toast.makeText(context, SdkExceptionParser().parse(it.exceptionOrNull()!!).getZalroDorLocalMessage(), Toast.LENGTH_LONG).show()
                            return@observe
                        }

                        this@ShetabPaymentProviderFragment.view?.findViewById<ButtonProgress>(R.id.btn_pay)!!.stopProgress()
                        // Progress stops before the successful result is passed to ShetabRouter
                        // along with the activity.
                        ShetabRouter(requireActivity()).apply(result)
                    }
                }
            }
        })
    }
}
