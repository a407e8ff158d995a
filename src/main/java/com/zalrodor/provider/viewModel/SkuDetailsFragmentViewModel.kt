/*
 * Fetches an authority string for a SKU from the repository on a background thread and returns it
 * as LiveData wrapping a Result. getAuthority passes its arguments unchanged to getSkuAuthority,
 * and the returned LiveData gets a single value when the call ends.
 */
package com.zalrodor.provider.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalrodor.provider.core.bases.viewModel.ViewModel2
import com.zalrodor.provider.repository.AuthorityRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SkuDetailsFragmentViewModel : ViewModel2() {

    private val repository = AuthorityRepositoryImpl()

    fun getAuthority(
        id : String,
        name : String?,
        mobile: String?,
        email: String?,
        description: String?,
        coupon : String?
    ): LiveData<Result<String>> {

        // Each call makes a fresh IO scope that the shown code never cancels.
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        val liveData = MutableLiveData<Result<String>>()
        coroutineScope.launch {
            // postValue is needed off the main thread; any Exception becomes Result.failure.
            liveData.postValue(try {
                Result.success(repository.getSkuAuthority(id, name, mobile, email, description, coupon))
            } catch (e: Exception) {
                Result.failure(e)
            })
        }
        return liveData

    }

}
