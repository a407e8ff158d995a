/*
 * Wraps a contract repository for the UI with two operations, listing wallets and transferring.
 * Each call starts its own coroutine on the IO dispatcher and immediately returns a new LiveData.
 * That LiveData later receives one Result: success with the data, or failure with the caught
 * exception. A factory extension on the empty companion builds the view model from a given
 * Contract.
 */
package com.zalrodor.provider.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.contract.Contract
import com.zalrodor.contract.Wallet
import com.zalrodor.contract.conectivity.ContractRepositoryImpl
import com.zalrodor.provider.core.bases.viewModel.ViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContractFragmentViewModel(contract: Contract) : ViewModel2() {

    /**
     * Every repository call in this class goes through the Contract passed to the constructor.
     */
    private val repository = ContractRepositoryImpl(contract)


    /**
     * Left empty so that createWalletViewModel can be declared as an extension on it.
     */
    companion object

    fun getWallets(): LiveData<Result<Array<Wallet>>> {
        // A new scope is made on each call, so the returned LiveData stays empty until this
        // coroutine posts to it.
        val scope = CoroutineScope(Dispatchers.IO)
        val data = MutableLiveData<Result<Array<Wallet>>>()

        scope.launch {
            try {
                // The repository returns JSON text, and Gson turns it into an array; the TypeToken
                // supplies the Array<Wallet> type.
                val json = repository.getWalletList()
                val wallets =
                    GsonBuilder().create()
                        .fromJson<Array<Wallet>>(
                            json, object : TypeToken<Array<Wallet>>() {}.type
                        )

                // postValue is used because this runs on a background thread.
                data.postValue(Result.success(wallets))
            } catch (e: Exception) {
                // Any exception, including a JSON parse error, is logged and then delivered to the
                // observer as a failure.
                e.printStackTrace()
                data.postValue(Result.failure(e))
            }
        }
        return data
    }

    fun transfer(index: Int?, authority: String?): LiveData<Result<Boolean>> {
        val scope = CoroutineScope(Dispatchers.IO)
        val data = MutableLiveData<Result<Boolean>>()
        scope.launch {
            try {
                // A missing argument is turned into a failure Result instead of being thrown to
                // the caller.
                if (index == null || authority == null)
                    throw NullPointerException("Index or Authority is Null.")
                repository.transfer(index, authority)
                // Here true only means the repository call returned without throwing.
                data.postValue(Result.success(true))
            } catch (e: Exception) {
                e.printStackTrace()
                data.postValue(Result.failure(e))
            }
        }
        return data
    }
}

fun ContractFragmentViewModel.Companion.createWalletViewModel(contract: Contract): ViewModelProvider.Factory {
    return object : ViewModelProvider.Factory {
        /**
         * Always builds a ContractFragmentViewModel, whatever modelClass is requested, and casts
         * it unchecked to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ContractFragmentViewModel(contract) as T
        }
    }
}
