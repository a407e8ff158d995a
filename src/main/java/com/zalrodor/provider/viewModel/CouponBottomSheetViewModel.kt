/*
 * Checks a coupon code for a product on an IO coroutine and returns a LiveData that later receives
 * the outcome. Any exception is turned into a success holding null, so observers never receive a
 * failure Result.
 */
package com.zalrodor.provider.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalrodor.billing.sku.SkuCoupon
import com.zalrodor.provider.core.bases.viewModel.ViewModel2
import com.zalrodor.provider.repository.SkuCouponRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CouponBottomSheetViewModel : ViewModel2() {

    private val repository: SkuCouponRepositoryImpl = SkuCouponRepositoryImpl()

    fun validate(productId: String, coupon: String): LiveData<Result<SkuCoupon?>> {
        // A fresh scope per call, so the LiveData is empty until the coroutine posts.
        val scope = CoroutineScope(Dispatchers.IO)
        val data = MutableLiveData<Result<SkuCoupon?>>()

        scope.launch {
            // runCatching catches any exception from the repository call.
            runCatching {
                repository.validate(productId, coupon)
            }.also { result ->
                // A failed validation is reported as a successful result without a coupon
                if (result.exceptionOrNull() != null) {
                    data.postValue(Result.success(null))
                }
                if (result.isSuccess) {
                    // Posts the value that validate returned, unchanged.
                    result.onSuccess {
                        data.postValue(Result.success(it))
                    }
                }
            }
        }

        return data
    }
}
