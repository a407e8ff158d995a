/*
 * Shows a contract's wallets and pays from the one the user picks. The fragment arguments supply
 * the Contract and a JSON payment provider. The view model loads wallets into a ContractAdapter,
 * and the pay button reads the choice from its lastSelectedWallet. Paying converts the provider
 * data into Contract.Params, calls transfer with the wallet id and authority, and then sets a
 * result intent built from the params' callback URL.
 */
package com.zalrodor.provider.view.fragments.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.contract.Contract
import com.zalrodor.contract.Wallet
import com.zalrodor.provider.API
import com.zalrodor.provider.R
import com.zalrodor.provider.core.model.EXTRA_SERIALIZED_OBJECT
import com.zalrodor.provider.core.model.toSerialize
import com.zalrodor.provider.core.threading.newScope
import com.zalrodor.provider.core.view.ButtonProgress
import com.zalrodor.provider.core.view.load
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.view.adapters.ContractAdapter
import com.zalrodor.provider.view.fragments.setResult
import com.zalrodor.provider.viewModel.ContractFragmentViewModel
import com.zalrodor.provider.viewModel.MasterBottomSheetViewModel
import com.zalrodor.provider.viewModel.createWalletViewModel
import com.zalrodor.toolbox.clearTint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class ContractFragment : BasePaymentProviderFragment() {

    private lateinit var viewModel: ContractFragmentViewModel
    private var adapter: ContractAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument must be present and must be a Contract, since the cast throws on null.
        val contract = arguments?.getSerializable("EXTRA_CONTRACT") as Contract
        val serializedObject = arguments?.getString(EXTRA_SERIALIZED_OBJECT)
        // Stays null when no serialized provider string is in the arguments.
        val paymentProviderData = serializedObject?.let { paymentProviderDataTemp ->
            GsonBuilder().create()
                .fromJson<AuthorityInfo.PaymentProvider>(
                    paymentProviderDataTemp,
                    object : TypeToken<AuthorityInfo.PaymentProvider>() {}.type
                )
        }

        //Create viewModel
        viewModel = ContractFragmentViewModel
            .createWalletViewModel(contract)
            .create(ContractFragmentViewModel::class.java)

        // Falls back to the default icon when the contract menu or its image URI is missing.
        val uri = contract.menu?.imageUri?.toString()
            ?: API.ZalroDor.IC_ZALRODOR

        headerView?.title = contract.menu?.title
        headerView?.img?.apply {
            load(uri, true)
            clearTint()
        }

        // Progress stays visible until a wallet list arrives; on failure the fragment leaves
        // instead.
        fadeProgressVisible(true)
        viewModel.getWallets().observe(this) { walletsResult ->
            val wallets = walletsResult.getOrNull()
            // A failed result shows a timeout message and pops this fragment off the back stack.
            if (wallets == null) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.zp_sdk_error_timeout),
                    Toast.LENGTH_SHORT
                ).show()
                fragmentManager?.popBackStack() ?: return@observe
            } else {
                // Kept in a field because the pay button reads the selected wallet from it.
                adapter = ContractAdapter(wallets)
                this@ContractFragment.view?.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
                fadeProgressVisible(false)
            }
        }

        view.findViewById<ButtonProgress>(R.id.btn_pay)!!.setOnClickListener {
            // Taps before a wallet is selected do nothing.
            if (adapter?.lastSelectedWallet == null) return@setOnClickListener

            // Round-trips the provider's data through JSON so it can be read as Contract.Params,
            // which supplies the authority and the callback.
            val serializedObjectTemp = paymentProviderData?.data.toSerialize()

            val data = GsonBuilder().create()
                .fromJson<Contract.Params>(
                    serializedObjectTemp,
                    object : TypeToken<Contract.Params>() {}.type
                )

            pay(adapter?.lastSelectedWallet, data.authority, data.callback)
        }
    }

    private fun pay(wallet: Wallet?, authority: String?, verificationUrlCallback: String) {
        view?.findViewById<ButtonProgress>(R.id.btn_pay)!!.progressVisibility = true
        // Disabling the pay button blocks repeat payment taps while the transfer runs.
        view?.findViewById<ButtonProgress>(R.id.btn_pay)?.isEnabled = false

        // Every emission of the transfer, whatever it holds, stops the progress. About 200 ms
        // later, on the main thread, it sets the result intent, whose data is the callback URL.
        viewModel.transfer(wallet?.walletId, authority).observe(this) { result ->
            view?.findViewById<ButtonProgress>(R.id.btn_pay)!!.progressVisibility = false
            newScope(Dispatchers.Main) {
                delay(200)
                setResult(
                    Intent(
                        MasterBottomSheetViewModel.ACTION_MOBILE_PAYMENT_GATEWAY_CONTRACT_RESULT,
                        Uri.parse(verificationUrlCallback)
                    )
                )
            }
        }
    }

    /**
     * This layout holds recycler_view and btn_pay, which this fragment looks up by id.
     */
    override fun getLayout(viewGroup: ViewGroup?): Int {
        return R.layout.fragment_contract_wallet_payment
    }
}
