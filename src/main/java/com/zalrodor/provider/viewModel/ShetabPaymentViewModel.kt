package com.zalrodor.provider.viewModel

import androidx.lifecycle.LiveData
import com.zalrodor.provider.core.ZalroDorCoreProvider
import com.zalrodor.provider.core.bases.viewModel.ViewModel2
import com.zalrodor.provider.core.future.SingleLiveEvent
import com.zalrodor.provider.core.threading.newScope
import com.zalrodor.provider.model.response.ShetabResponse
import com.zalrodor.provider.repository.ShetabRepositoryImpl
import com.zalrodor.toolbox.toMD5

class ShetabPaymentViewModel : ViewModel2() {

    private val repository = ShetabRepositoryImpl()
    private val shetabResponseLiveData = SingleLiveEvent<Result<ShetabResponse>>()
    /**
     * Every call posts into the same SingleLiveEvent and returns it, so observers of an earlier
     * call also receive later results.
     */
    fun pay(authority : String , entityId : String? = null): LiveData<Result<ShetabResponse>> {
        newScope{
            shetabResponseLiveData.postValue(
                Result.runCatching {
                    repository.getPaymentInfo(
                        authority,
                        createFingerprint(authority)
                    )
                }
            )
        }
        return shetabResponseLiveData
    }

    /**
     * The fingerprint is the MD5 of authority, "-app.zalrodor-" and the package name. If the
     * context is gone, toString() on the null name adds the text "null" instead.
     */
    private fun createFingerprint(authority: String): String =
        (authority + "-app.zalrodor-" + (ZalroDorCoreProvider.weakReference?.get()?.packageName.toString()))
            .toMD5()

}
