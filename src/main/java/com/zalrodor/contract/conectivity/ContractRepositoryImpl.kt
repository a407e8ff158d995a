/*
 * Fetches raw response strings for URLs supplied by the injected Contract. Each method gets a URL
 * from the contract, builds a new HttpClient with this repository passed to withInterceptor,
 * issues a GET and converts the result with asRaw, so no client is shared between calls.
 */
package com.zalrodor.contract.conectivity

import com.zalrodor.contract.Contract
import com.zalrodor.contract.IllegalPayloadException
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.asRaw
import com.zalrodor.provider.core.repository.IRepository

/**
 * ** fetching raw responses for the requests supplied by the injected contract **
 */
class ContractRepositoryImpl(private val contract: Contract) : IRepository {

    @Throws(IllegalPayloadException::class)
    suspend fun getWalletList(): String =
        contract.walletList?.let { url ->
            HttpClient().apply { withInterceptor(this@ContractRepositoryImpl) }
                .get(url).asRaw()
        } ?: throw NullPointerException("Contract injected is null.")

    /**
     * The contract builds this URL from index and authority; a null URL surfaces as a
     * NullPointerException, not the declared IllegalPayloadException.
     */
    @Throws(IllegalPayloadException::class)
    suspend fun transfer(index: Int, authority: String): String =
        contract.transfer(index, authority)?.let { url ->
            HttpClient().apply { withInterceptor(this@ContractRepositoryImpl) }
                .get(url).asRaw()
        } ?: throw NullPointerException("Contract injected is null.")
}
