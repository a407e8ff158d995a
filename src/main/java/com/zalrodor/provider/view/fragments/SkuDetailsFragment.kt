/*
 * Shows a purchase form for one SKU, lets the user pick a coupon, and requests a payment authority
 * for it. The SkuInfo arrives serialized in the fragment arguments and is deserialized in
 * onCreateView. onViewCreated then uses its requireField entries to hide inputs or to tag them
 * with their status. processSku checks the required inputs through those tags, then asks the view
 * model for an authority and passes an intent carrying an AuthorityPurchase to setResult. A coupon
 * chosen in the bottom sheet is kept in skuCoupon and sent with that request.
 */
package com.zalrodor.provider.view.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import com.zalrodor.billing.purchase.AuthorityPurchase
import com.zalrodor.billing.sku.SkuCoupon
import com.zalrodor.provider.R
import com.zalrodor.provider.core.model.EXTRA_SERIALIZED_OBJECT
import com.zalrodor.provider.core.model.toDeserialize
import com.zalrodor.provider.core.view.ButtonProgress
import com.zalrodor.provider.model.response.SkuInfo
import com.zalrodor.provider.model.response.caption
import com.zalrodor.provider.view.bottomSheets.SkuCouponBottomSheet
import com.zalrodor.provider.viewModel.SkuDetailsFragmentViewModel
import com.zalrodor.toolbox.SdkExceptionParser
import com.zalrodor.toolbox.toHidden

class SkuDetailsFragment : BaseFragment() {
    private var viewModel: SkuDetailsFragmentViewModel? = null
    private var skuInfo: SkuInfo? = null
    /**
     * Stays null until the coupon bottom sheet delivers one, so the request carries a null coupon
     * code when none was chosen.
     */
    private var skuCoupon: SkuCoupon? = null

    override fun getLayout(viewGroup: ViewGroup?): Int {
        return R.layout.fragment_sku_details
    }

    override fun onCreateView(view: View) {
        // If the argument is missing or not deserialized, skuInfo stays null: field setup is
        // skipped and processSku falls back to the sku id "0".
        skuInfo = arguments?.getString(EXTRA_SERIALIZED_OBJECT)?.toDeserialize(SkuInfo::class.java)
        viewModel = ViewModelProvider(this)[SkuDetailsFragmentViewModel::class.java]
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inputs whose Field entry is null keep their default look and get no tag, so they are
        // never treated as required.
        skuInfo?.requireField?.apply {
            presentEditTextAsRequireField(requireView().findViewById<AppCompatEditText>(R.id.edt_name), name)
            presentEditTextAsRequireField(requireView().findViewById<AppCompatEditText>(R.id.edt_email), email)
            presentEditTextAsRequireField(requireView().findViewById<AppCompatEditText>(R.id.edt_mobile), mobile)
            presentEditTextAsRequireField(requireView().findViewById<AppCompatEditText>(R.id.edt_description), description)
        }

        requireView().findViewById<ButtonProgress>(R.id.btn_continue).setOnClickListener {
            processSku()
        }

        requireView().findViewById<LinearLayout>(R.id.coupon_layout).setOnClickListener {
            showCouponBottomSheet()
        }
    }

    private fun showCouponBottomSheet() {
        val bundle = Bundle()
        bundle.putString(SkuCouponBottomSheet.EXTRA_SKU_ID, skuInfo?.skuId)
        val bottomSheet = SkuCouponBottomSheet()
        bottomSheet.arguments = bundle
        bottomSheet.show(childFragmentManager)
        // The sheet is shown in childFragmentManager, but the header fragment is looked up by tag
        // in the parent fragmentManager. When a coupon arrives, its discount goes to that header,
        // the coupon is remembered for the request, and the coupon row is hidden.
        bottomSheet.observer = androidx.lifecycle.Observer { skuCoupon ->
            fragmentManager?.apply {
                val paymentHeaderFragment = findFragmentByTag(PaymentHeaderFragment.NAME)
                if (paymentHeaderFragment != null) {
                    (paymentHeaderFragment as PaymentHeaderFragment).invalidateAmountWithDiscount(
                        skuCoupon?.discount
                    )
                }
            }
            // The lambda parameter shadows the field, so the receiver must be written out to
            // assign the field.
            this.skuCoupon = skuCoupon
            requireView().findViewById<View>(R.id.coupon_layout).toHidden(true)

        }
    }

    private fun processSku() {
        // The checks run in the order name, mobile, email, description. The first empty required
        // input shows its toast and stops, so only one message appears at a time.
        if (isEmptyAndRequireStatus(requireView().findViewById<EditText>(R.id.edt_name))) {
            Toast.makeText(
                requireContext(),
                getString(R.string.zp_sdk_sku_payment_provider_name_require_err),
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }
        if (isEmptyAndRequireStatus(requireView().findViewById<EditText>(R.id.edt_mobile))) {
            Toast.makeText(
                requireContext(),
                getString(R.string.zp_sdk_sku_payment_provider_mobile_require_err),
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }
        if (isEmptyAndRequireStatus(requireView().findViewById<EditText>(R.id.edt_email))
        ) {
            Toast.makeText(
                requireContext(),
                getString(R.string.zp_sdk_sku_payment_provider_email_require_err),
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }
        if (isEmptyAndRequireStatus(requireView().findViewById<EditText>(R.id.edt_description))) {
            Toast.makeText(
                requireContext(),
                getString(R.string.zp_sdk_sku_payment_provider_desc_err),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The progress is turned off again only in the failure branch. On success it stays visible
        // while the result is handed on.
        fadeProgressVisible(true)
        hideSoftKeyboard()

        viewModel?.apply {
            val skuId = skuInfo?.skuId ?: "0"
            val name = requireView().findViewById<AppCompatEditText>(R.id.edt_name).text.toString()
            val mobile = requireView().findViewById<AppCompatEditText>(R.id.edt_mobile).text.toString()
            val email = requireView().findViewById<AppCompatEditText>(R.id.edt_email).text.toString()
            val description = requireView().findViewById<AppCompatEditText>(R.id.edt_description).text.toString()
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // so a late response does not touch a dead view.
            getAuthority(skuId, name, mobile, email, description, skuCoupon?.code)?.observe(viewLifecycleOwner) { data ->
                if (data.isSuccess) {
                    val intent = Intent(ACTION_SKU_AUTHORITY_RETRIEVED)
                    // On success the result value is cast to String and wrapped as the authority
                    // of the purchase.
                    intent.putExtra("EXTRA_PURCHASE_REQUEST", AuthorityPurchase(data.getOrNull() as String))
                    setResult(intent)
                    return@observe
                }
                // On failure the exception is turned into a localized message for a long toast,
                // and the form becomes usable again.
                Toast.makeText(context, SdkExceptionParser().parse(data.exceptionOrNull()!!).getZalroDorLocalMessage(), Toast.LENGTH_LONG)
                    .show()
                fadeProgressVisible(false)
            }
        }
    }

    private fun hideSoftKeyboard() {
        view?.let {
            // The safe cast gives null when there is no activity or service, and hiding is then
            // skipped.
            val manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?
            manager?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }


    private fun presentEditTextAsRequireField(edt: AppCompatEditText, requireField: SkuInfo.Field?) {
        if (requireField == null)
            return

        // A hidden field's view is hidden and gets no tag. Any other status becomes the tag, and
        // the hint reads the placeholder followed by the status caption in parentheses.
        if (requireField.status == SkuInfo.Status.hidden) {
            edt.toHidden(true)
        } else {
            // The status is kept in the tag so isEmptyAndRequireStatus can check it later
            edt.tag = requireField.status
            edt.hint = requireField.placeholder + " (" + requireField.status.caption + ")"
        }
    }

    private fun isEmptyAndRequireStatus(editText: EditText): Boolean {
        // Only views tagged required can fail. Text made only of spaces is not empty, so it
        // passes.
        return editText.tag == SkuInfo.Status.required && editText.text.isEmpty()
    }

    companion object {
        /**
         * Action of the intent handed to setResult when an authority is retrieved.
         */
        const val ACTION_SKU_AUTHORITY_RETRIEVED: String = "ACTION_SKU_AUTHORITY_RETRIEVED"
    }
}
