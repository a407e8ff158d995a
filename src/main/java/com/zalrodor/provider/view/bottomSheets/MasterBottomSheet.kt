/*
 * Runs a purchase checkout inside a bottom sheet and swaps child fragments as the view model
 * reports progress. onCreateView reads the purchase, the receipt flag and the optional contract
 * from the arguments, then registers every observer. A checkout result either goes to onException
 * or places a purchase fragment, chosen by the response "type", in payment_container, and may
 * select a default payment method at once. Later events put a provider fragment on the back stack
 * above it, and then either finish the activity or show a receipt. The header fragment is created
 * on the first header event and only updated after that.
 */
package com.zalrodor.provider.view.bottomSheets

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.contract.Contract
import com.zalrodor.provider.R
import com.zalrodor.provider.core.model.EXTRA_SERIALIZED_OBJECT
import com.zalrodor.provider.core.model.toDeserialize
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.view.fragments.PaymentHeaderFragment
import com.zalrodor.provider.view.fragments.ReceiptFragment
import com.zalrodor.provider.viewModel.MasterBottomSheetViewModel
import com.zalrodor.toolbox.SdkExceptionParser
import com.zalrodor.toolbox.beginTransactionAndCommit

class MasterBottomSheet : BaseBottomSheet() {

    companion object {
        const val EXTRA_DEFAULT_PAYMENT_METHOD = "EXTRA_DEFAULT_PAYMENT_METHOD"
    }

    /**
     * Stays null until onCreateView assigns it, and every helper reaches it through safe calls, so
     * the helpers only act once it is set.
     */
    private var viewModel: MasterBottomSheetViewModel? = null

    override fun getLayout(viewGroup: ViewGroup?): Int {
        return R.layout.bottomsheet_master
    }

    override fun getForceDismiss(): Boolean {
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) { }

    override fun onCreateView(view: View) {
        // The non-null cast needs EXTRA_PURCHASE_REQUEST to be present, while a missing or
        // mistyped contract just becomes null.
        val purchase =
            arguments?.getSerializable("EXTRA_PURCHASE_REQUEST") as Purchase
        val showReceipt = arguments?.getBoolean("EXTRA_SHOW_INVOICE") ?: false
        val contract = arguments?.getSerializable("EXTRA_CONTRACT") as? Contract?
        viewModel = ViewModelProvider(this)[MasterBottomSheetViewModel::class.java]
        // The progress stays visible until the checkout observer hides it, on success and on
        // failure alike.
        fadeProgressVisible(true)
        checkout(purchase, contract)
        initTrackingPurchase(enableShowInvoice = showReceipt)
        initPaymentMethodProviderSelector()
        initTimer()
    }

    /***
     * Starts the checkout of the purchase and observes the header details
     */

    private fun checkout(
        purchase: Purchase,
        contract: Contract?
    ) {
        val data = viewModel?.checkoutPurchase(purchase, contract)
        // The observer is bound to the view lifecycle, so results that arrive after the view is
        // destroyed are not delivered.
        data?.observe(this.viewLifecycleOwner) {
            fadeProgressVisible(visibility = false)
            if (it.isFailure) {
                onException(it.exceptionOrNull()!!)
            }
            /***
             * if checkout purchase is done with no error we show the purchase fragment
             */
            else {
                val data = it.getOrNull() as Bundle
                /**
                 * the fragment is picked by the response type and gets the response as arguments
                 */
                FragmentPurchaseAbstractFactory.get(
                    type = data.getString("type") ?: ""
                ).also { t ->
                    t.arguments = data
                    childFragmentManager.beginTransactionAndCommit(
                        R.id.payment_container,
                        fragment = t
                    )
                }

                // This runs after the purchase fragment is committed, so a provider fragment added
                // by a default selection sits above it on the back stack.
                invokeDefaultPaymentMethodProviderSelector(
                    bundle = data
                )
            }
        }
        viewModel?.headerDetailsEvent?.observe(viewLifecycleOwner) {
            // The tag lookup makes only the first header event create the fragment; later events
            // only pass the new EXTRA_AUTHORITY value to the existing one.
            var header =
                childFragmentManager.findFragmentByTag(PaymentHeaderFragment.NAME) as PaymentHeaderFragment?
            if (header != null) {
                val authority = it.getString("EXTRA_AUTHORITY")
                header.invalidateAuthority(authority)
            } else {
                header = PaymentHeaderFragment().apply {
                    arguments = it
                }
                childFragmentManager.beginTransactionAndCommit(
                    R.id.header_container,
                    fragment = header
                )
            }
        }
    }

    /***
     * selects the default payment method when the authority info offers it as available
     */

    private fun invokeDefaultPaymentMethodProviderSelector(bundle: Bundle) {
        // The authority info arrives as a serialized string in the same checkout bundle that names
        // the default provider.
        val authorityInfo = bundle.getString(EXTRA_SERIALIZED_OBJECT)?.let {
            it.toDeserialize(AuthorityInfo::class.java)
        }
        val defaultProvider = bundle.getString(EXTRA_DEFAULT_PAYMENT_METHOD)
        // For example, if the default is provider P and the method for P is present but not
        // available, item is null and no selection is made.
        val item =
            authorityInfo?.paymentMethods?.firstOrNull { it.provider == defaultProvider && it.isAvailable }
        // The elvis return leaves the method without a selection when no method matches.
        viewModel?.callDefaultPaymentMethodSelector(item ?: return)
    }

    /***
     * shows the provider fragment for the selected payment method and adds it to the back stack
     */
    private fun initPaymentMethodProviderSelector() {
        viewModel?.paymentMethodSelectorEvent?.observe(viewLifecycleOwner) {
            /**
             * The selected provider is passed to the provider fragment through the arguments
             */
            arguments?.putString(
                EXTRA_SERIALIZED_OBJECT,
                it.toSerialize()
            )
            FragmentPaymentProviderAbstractFactory
                .get(it.provider, bundle = arguments)
                .also { fragment ->
                    childFragmentManager.beginTransactionAndCommit(
                        R.id.payment_container,
                        fragment = fragment,
                        isAddToStack = true
                    )
                }
        }
    }

    /***
     * On a successful purchase either finishes the activity or shows the receipt
     */
    private fun initTrackingPurchase(enableShowInvoice: Boolean) {
        // This observer is not tied to a lifecycle. A failed result returns early, so this
        // observer leaves the progress as it was.
        viewModel?.trackingResultPurchaseEvent?.observeForever {
            if (it.isFailure) {
                return@observeForever
            }
            val result = it.getOrNull()!!
            fadeProgressVisible(visibility = false)
            // If the receipt flag is off, a successful purchase ends the host activity. Otherwise
            // the receipt replaces the payment fragment without adding a back-stack entry.
            if (!enableShowInvoice) {
                activity?.finish()
            } else {
                val fragment = ReceiptFragment.newInstance(receipt = result)
                childFragmentManager.beginTransactionAndCommit(
                    parent = R.id.payment_container,
                    fragment = fragment,
                    isAddToStack = false,
                )
            }
        }
    }
    /***
     * dismisses the sheet when the view model's timer fires
     */

    private fun initTimer() {
        // This observer uses the fragment's lifecycle rather than the view's, so a timer event
        // dismisses the sheet even while its view is gone.
        viewModel?.timerEvent?.observe(this) {
            this.dismissAllowingStateLoss()
        }
    }

    /***
     * shows the error message and updates the sheet according to the error type
     */

    private fun onException(throwable: Throwable) {
        // The toast always shows first. After that, NOKTransaction and OauthAccessDenied only hide
        // the progress and keep the sheet open. TransactionInvalidSession dismisses the sheet. Any
        // other type, or no type at all, finishes the activity.
        val exception = SdkExceptionParser().parse(throwable)
        Toast.makeText(context, exception.getZalroDorLocalMessage(), Toast.LENGTH_LONG).show()
        val type = exception.type
        if (type != null) {
            when (type) {
                "NOKTransaction" -> {
                    fadeProgressVisible(visibility = false)
                }
                "OauthAccessDenied" -> {
                    fadeProgressVisible(visibility = false)
                }
                "TransactionInvalidSession" -> {
                    // Dismissing removes this fragment, and that reaches onDestroy, which then
                    // finishes the activity as well.
                    this@MasterBottomSheet.dismissAllowingStateLoss()
                }
                else -> activity?.finish()
            }
        } else {
            activity?.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each destruction of this sheet also ends the host activity.
        activity?.finish()
    }

    /***
     * forwards activity results to the view model, which toggles the progress
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results without an intent are dropped. Otherwise the view model handles them and reports
        // progress visibility through the callback.
        if (data == null || viewModel == null) {
            return
        }
        viewModel?.onActivityResult(
            requestCode,
            resultCode,
            data
        ) {
            fadeProgressVisible(it)
        }
    }
}
