/*
 * Collects a coupon code for a product and validates it through the view model. onCreateView
 * creates the view model, onViewCreated wires the continue button, and validateCoupon shows
 * progress while it observes the result. A valid coupon is handed to the observer the caller has
 * set and then the sheet dismisses itself. An invalid one shows a failure toast and clears the
 * input.
 */
package com.zalrodor.provider.view.bottomSheets

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalrodor.billing.sku.SkuCoupon
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.ButtonProgress
import com.zalrodor.provider.viewModel.CouponBottomSheetViewModel

class SkuCouponBottomSheet: BaseBottomSheet() {

    private var viewModel: CouponBottomSheetViewModel? = null

    /**
     * The caller sets this to receive a validated coupon. While it is null, a successful result is
     * shown but not passed on.
     */
    var observer: Observer<SkuCoupon> ?= null

    override fun getLayout(viewGroup: ViewGroup?): Int = R.layout.bottomsheet_sku_coupon

    override fun onCreateView(view: View) {
        viewModel = ViewModelProvider(this)[CouponBottomSheetViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing EXTRA_SKU_ID falls back to an empty string, and that value is still sent for
        // validation.
        val productId = arguments?.getString(EXTRA_SKU_ID) ?: ""
        view.findViewById<ButtonProgress>(R.id.btn_continue).setOnClickListener {
            // The coupon text is read when the button is clicked, not when the view is created.
            validateCoupon(productId,view.findViewById<AppCompatEditText>(R.id.edt_coupon).text.toString())
        }
    }

    private fun validateCoupon(productId: String,coupon: String) {
        // Empty input does nothing: there is no progress, no request and no toast.
        if (coupon.isEmpty()) {
            return
        }
        view?.findViewById<ButtonProgress>(R.id.btn_continue)?.progressVisibility = true
        val data = viewModel?.validate(productId,coupon)
        // Each click with a non-empty code starts a new validation with its own observer on the
        // fragment's lifecycle.
        data?.observe(this) { it ->
            requireView().findViewById<ButtonProgress>(R.id.btn_continue)?.progressVisibility = false
            val output = it.getOrNull()
            // A null output covers both a failed result and a success that carries null, and both
            // are treated as an invalid coupon.
            if (output == null) {
                Toast.makeText(requireContext(),getString(R.string.zp_sdk_coupon_failure), Toast.LENGTH_SHORT).show()
                view?.findViewById<AppCompatEditText>(R.id.edt_coupon)?.text?.clear()
            } else {
                Toast.makeText(requireContext(),getString(R.string.zp_sdk_coupon_success), Toast.LENGTH_SHORT).show()
                observer?.onChanged(output)
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        const val EXTRA_SKU_ID = "EXTRA_SKU_ID"
    }
}
