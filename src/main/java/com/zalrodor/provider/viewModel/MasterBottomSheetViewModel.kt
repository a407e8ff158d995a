/*
 * Runs the checkout flow behind a payment bottom sheet and reports each stage through one-shot
 * LiveData events. checkoutPurchase asks the repository for either authority details or SKU
 * details, posts header fields through headerDetailsEvent, then posts the full result bundle. For
 * authority-style purchases it also opens a tracking socket and starts an expiry timer, and the
 * socket's receipt becomes the purchase result. Activity results feed back in through
 * onActivityResult, which can re-run checkout, select a payment method, or start verification.
 * onCleared releases the timer, the socket and the stored callback.
 */
package com.zalrodor.provider.viewModel

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zalrodor.billing.purchase.AuthorityPurchase
import com.zalrodor.billing.purchase.DirectlyPurchase
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.billing.purchase.PurchaseType
import com.zalrodor.billing.purchase.SkuPurchase
import com.zalrodor.contract.Contract
import com.zalrodor.provider.core.bases.viewModel.ViewModel2
import com.zalrodor.provider.core.future.SingleLiveEvent
import com.zalrodor.provider.core.future.Task
import com.zalrodor.provider.core.model.Model
import com.zalrodor.provider.core.model.toBundle
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.model.response.AuthorityInfo.PaymentProvider
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.provider.model.response.SkuInfo
import com.zalrodor.provider.repository.AuthorityRepositoryImpl
import com.zalrodor.provider.repository.ZalroDorVerificationRepositoryImpl
import com.zalrodor.provider.view.bottomSheets.MasterBottomSheet
import com.zalrodor.provider.view.fragments.PaymentMethodsFragment
import com.zalrodor.provider.view.fragments.SkuDetailsFragment
import com.zalrodor.toolbox.ListenerHolder
import com.zalrodor.toolbox.Socket
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch

internal class MasterBottomSheetViewModel : ViewModel2() {

    /**
     * Set on every onActivityResult call, even when the intent is null, so it always holds the
     * most recent caller's callback.
     */
    private var actionProgressingResult: ((Boolean) -> Unit)? = null
    private val repository = AuthorityRepositoryImpl()
    private var socket: Socket? = null
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    /**
     * Kept after checkoutPurchase so that a later SKU-to-authority checkout started from
     * onActivityResult reuses it.
     */
    private var contract: Contract? = null
    private val purchaseDetailsLiveData = SingleLiveEvent<Bundle>()
    private val trackingResultPurchaseLiveData = SingleLiveEvent<Result<Receipt>>()
    private val paymentMethodSelectorLiveData = SingleLiveEvent<PaymentProvider>()
    private val checkoutPurchaseLiveData = SingleLiveEvent<Result<Bundle>>()
    private val timerLiveData = SingleLiveEvent<Unit>()
    /**
     * Set only for SkuPurchase, so a later checkout of the authority keeps the SKU's payment type
     * as the default.
     */
    private var defaultPurchaseType: PurchaseType? = null

    /**
     * Every call posts to the same SingleLiveEvent and returns it, so observers of an earlier call
     * also get the result of a later one.
     */
    fun checkoutPurchase(purchase: Purchase, contract: Contract?): LiveData<Result<Bundle>> =
        checkoutPurchaseLiveData.apply {
            viewModelScope.launch {
                repository.setupContract(contract = contract)
                this@MasterBottomSheetViewModel.contract = contract
                try {
                    // Any type other than the three named purchase classes throws, and the catch
                    // turns that into a failure result.
                    val model: Model = when (purchase) {
                        is DirectlyPurchase, is AuthorityPurchase -> {
                            val authorityInfo =
                                repository.checkout(purchase)
                                    .also { addContractProvider(it) }
                            connectToSocket(authorityInfo.tracingKey)
                            startTimer(authorityInfo.remainingTime)
                            authorityInfo
                        }

                        is SkuPurchase -> {
                            defaultPurchaseType = purchase.type
                            repository.getSkuDetails(purchase)
                        }

                        else -> throw IllegalStateException()
                    }
                    // The header event is posted before the checkout result, but both use
                    // postValue, so observers receive them on the main thread.
                    wrapPurchaseInfo(model)

                    val purchaseBundle = model.toBundle()
                        .apply {
                            // For example, an SkuPurchase stores "SkuPurchase" under "type".
                            putString("type", purchase::class.java.simpleName)
                            putString(
                                MasterBottomSheet.EXTRA_DEFAULT_PAYMENT_METHOD,
                                (defaultPurchaseType ?: purchase.type).toName()
                            )
                        }

                    postValue(Result.success(purchaseBundle))
                } catch (e: Exception) {
                    postValue(Result.failure(e))
                }

            }
        }

    /**
     * Copies only the fields the header needs. Any Model other than AuthorityInfo or SkuInfo posts
     * an empty bundle.
     */
    private fun wrapPurchaseInfo(model: Model) {
        val purchaseDetails = Bundle()
            .also { bundle ->
                when (model) {
                    is AuthorityInfo -> {
                        bundle.putLong("EXTRA_AMOUNT", model.amount)
                        bundle.putString("EXTRA_MERCHANT_NAME", model.merchantInfo?.name)
                        bundle.putString("EXTRA_MERCHANT_AVATAR", model.merchantInfo?.avatar)
                        bundle.putString("EXTRA_DESCRIPTION", model.description)
                        bundle.putString("EXTRA_AUTHORITY", model.authority)
                    }

                    is SkuInfo -> {
                        bundle.putLong("EXTRA_AMOUNT", model.price)
                        bundle.putString("EXTRA_SKU_ID", model.skuId)
                        bundle.putString("EXTRA_MERCHANT_NAME", model.merchant?.name)
                        bundle.putString("EXTRA_MERCHANT_AVATAR", model.merchant?.avatar)
                        bundle.putString("EXTRA_DESCRIPTION", model.description)
                    }
                }
            }

        purchaseDetailsLiveData.postValue(purchaseDetails)
    }

    val headerDetailsEvent: LiveData<Bundle>
        get() = purchaseDetailsLiveData

    val trackingResultPurchaseEvent: LiveData<Result<Receipt>>
        get() = trackingResultPurchaseLiveData

    val paymentMethodSelectorEvent: LiveData<PaymentProvider>
        get() = paymentMethodSelectorLiveData

    val timerEvent: LiveData<Unit>
        get() = timerLiveData

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
        action: ((isVisible: Boolean) -> Unit)? = null
    ) {
        this.actionProgressingResult = action
        if (intent == null) return
        when (intent.action) {
            // The returned LiveData is ignored because it is the same object that earlier
            // checkoutPurchase callers already observe.
            SkuDetailsFragment.ACTION_SKU_AUTHORITY_RETRIEVED -> {
                val purchase = intent.getSerializableExtra("EXTRA_PURCHASE_REQUEST") as Purchase
                checkoutPurchase(purchase, contract)
            }

            PaymentMethodsFragment.ACTION_PAYMENT_INVOKE -> invokePaymentMethodSelector(intent.extras)
            ACTION_MOBILE_PAYMENT_GATEWAY_MPG_RESULT,
            ACTION_MOBILE_PAYMENT_GATEWAY_CONTRACT_RESULT,
            ACTION_MOBILE_PAYMENT_GATEWAY_IPG_RESULT -> {
                // The non-null assertion holds because the action has already matched one of these
                // constants.
                verify(action = intent.action!!, data = intent.data)
                // Runs right after verification is launched, not after it finishes.
                actionProgressingResult?.invoke(true)
            }
        }
    }

    /**
     * Does nothing if the extras or the payment-method entry are missing.
     */
    private fun invokePaymentMethodSelector(bundle: Bundle?) {
        bundle?.getSerializable(PaymentMethodsFragment.EXTRA_PAYMENT_METHOD)
            ?.also { callDefaultPaymentMethodSelector(it as PaymentProvider) }
    }

    fun callDefaultPaymentMethodSelector(it: PaymentProvider) {
        paymentMethodSelectorLiveData.postValue(it)
    }

    /**
     * Only failures are reported from here, and each one is posted as a failed purchase result.
     * The value returned by VerificationAbstractFactory.verify is discarded, so a successful
     * receipt arrives only through the socket.
     */
    private fun verify(action: String, data: Uri?) {
        viewModelScope.launch {
            runCatching {
                val repository = ZalroDorVerificationRepositoryImpl()
                VerificationAbstractFactory.verify(
                    repository = repository,
                    action = action,
                    data = data
                )
            }.onFailure { notifyPurchaseResult(Result.failure(it)) }
        }
    }

    // remainingTime is in seconds
    private fun startTimer(remainingTime: Long = 15 * 60) {
        // Posts a single Unit event when the delay ends. It does not repeat.
        timerTask = object : TimerTask() {
            override fun run() {
                timerLiveData.postValue(Unit)
            }
        }
        // remainingTime is in seconds and TimerTask delays are in milliseconds. For example, the
        // default 15 * 60 = 900 s becomes 900000 ms. A new Timer thread is created on each call,
        // after the previous one is cancelled, and only the last timer and task are kept.
        timer?.cancel()
        timer = Timer().also { it.schedule(timerTask, remainingTime * 1000) }
    }

    /**
     * Any earlier socket is closed first, so only one tracking connection is ever held.
     */
    private fun connectToSocket(trackKey: String?) {
        socket?.close()
        socket = Socket(trackKey).also { socket ->
            socket.connect { emit, _, data ->
                if (data == null) return@connect
                Receipt()
                    .toDeserialize<Receipt>(data.toString())
                    .also { receipt ->
                        notifyPurchaseResult(Result.success(receipt))
                    }
                // The connection is closed after the first receipt is handled.
                emit.close()
            }
        }
    }

    /**
     * Every result reaches trackingResultPurchaseEvent. Only successes are also passed to
     * ListenerHolder.purchaseTask, and only when that task is set.
     */
    private fun notifyPurchaseResult(result: kotlin.Result<Receipt>) {
        trackingResultPurchaseLiveData.postValue(result)
        if (result.isSuccess) {
            ListenerHolder.purchaseTask?.invoke(Task.forSuccess(result.getOrNull()))
        }
    }

    private fun addContractProvider(authorityInfo: AuthorityInfo) {
        // Both a stored contract and extra data are required, otherwise the AuthorityInfo is left
        // unchanged.
        if (this.contract != null && authorityInfo.extraData != null) {
            authorityInfo.createContractProvider(this.contract!!.menu)
        }
    }

    /**
     * Clears the callback so the ViewModel no longer holds a reference to the caller's lambda.
     */
    override fun onCleared() {
        super.onCleared()
        timerTask?.cancel()
        timer?.cancel()
        socket?.close()
        actionProgressingResult = null
    }

    internal companion object {
        /**
         * These action strings are matched both in onActivityResult and in
         * VerificationAbstractFactory.verify, so both places must stay in sync.
         */
        const val ACTION_MOBILE_PAYMENT_GATEWAY_MPG_RESULT =
            "com.zalrodor.provider.mpg.payment.result"
        const val ACTION_MOBILE_PAYMENT_GATEWAY_IPG_RESULT =
            "com.zalrodor.provider.ipg.payment.result"
        const val ACTION_MOBILE_PAYMENT_GATEWAY_CONTRACT_RESULT =
            "com.zalrodor.provider.contract.payment.result"
    }

    class VerificationAbstractFactory {
        companion object {
            /**
             * Picks a verification call from the intent action. An action it does not recognise
             * yields Unit and makes no repository call.
             */
            suspend fun verify(
                repository: ZalroDorVerificationRepositoryImpl,
                action: String,
                data: Uri?
            ) = when (action) {
                ACTION_MOBILE_PAYMENT_GATEWAY_MPG_RESULT -> {
                    // Missing query parameters fall back to "0" for id and token and to 0 for
                    // amount. For example, a Uri with no amount sends amount = 0.
                    val resultCallBackId = data?.getQueryParameter("id") ?: "0"
                    val token = data?.getQueryParameter("token") ?: "0"
                    // A non-numeric amount throws NumberFormatException, which the runCatching in
                    // verify turns into a failed purchase result.
                    val amount = data?.getQueryParameter("amount")?.toLong() ?: 0
                    repository.verifyMpg(
                        id = resultCallBackId,
                        token = token,
                        amount = amount
                    )
                }

                ACTION_MOBILE_PAYMENT_GATEWAY_IPG_RESULT -> {
                    repository.verifyIpg(merchantId = "", amount = 0, authority = "")
                }

                ACTION_MOBILE_PAYMENT_GATEWAY_CONTRACT_RESULT -> {
                    // The raw Uri, possibly null, is passed through unparsed.
                    repository.verifyContract(data)
                }
                else -> {}
            }

        }
    }
}
