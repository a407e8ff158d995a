/*
 * Runs certificate-pinned OkHttp requests and delivers each outcome both to a suspending caller
 * and, when one is set, to an HttpClientCallback. The request is described by the method field:
 * asGet and asPost replace it, then get() builds the call and suspends in await until OkHttp
 * finishes. On success the raw body goes through the Deserializer, is put back into the response,
 * and is passed to the Interceptor. On failure the exception is offered to the Interceptor's
 * throwable mapping. Because method, callback and interceptor are fields, an instance keeps
 * whatever was set last.
 */
package com.zalrodor.provider.core.network

import android.content.Context
import com.zalrodor.provider.core.ZalroDorCoreProvider
import com.zalrodor.provider.core.bases.DefaultDeserializer
import com.zalrodor.provider.core.model.toSerialize
import com.zalrodor.provider.core.network.methods.Get
import com.zalrodor.provider.core.network.methods.Method
import com.zalrodor.provider.core.network.methods.Post
import com.zalrodor.provider.core.network.responses.HttpException
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody

internal class HttpClient(
    private val context: Context? = ZalroDorCoreProvider.weakReference?.get(),
    private var method: Method? = null
) : ISSLCertificatePinning, HttpMethod {

    private val client: OkHttpClient = OkHttpClient()
    /**
     * Set only by get(callback). When it is set, await reports to it in addition to resuming the
     * coroutine.
     */
    private var callback: HttpClientCallback? = null
    private var interceptor: Interceptor? = null
    var deserializer: Deserializer = DefaultDeserializer()
    /**
     * Allows client + interceptor as a chainable shortcut for withInterceptor. Adding null clears
     * the current interceptor.
     */
    operator fun plus(interceptor: Interceptor?) = withInterceptor(interceptor)
    fun withDeserializer(deserializer: Deserializer): HttpClient {
        this.deserializer = deserializer
        return this
    }

    fun withInterceptor(interceptor: Interceptor?): HttpClient {
        this.interceptor = interceptor
        return this
    }

    /**
     * Fire-and-forget form: runCatching drops both the Response and any thrown error, so results
     * arrive only through the callback.
     */
    fun get(callback: HttpClientCallback) {
        this.callback = callback
        GlobalScope.launch {
            runCatching { get() }
        }
    }

    /**
     * Built anew on each read. OkHttp accepts the connection if any one of these pins matches the
     * host's certificate chain, and the single-label wildcard does not match the bare domain.
     */
    override val x509certificaterRemoteEndpoint: CertificatePinner
        get() = CertificatePinner.Builder()
            .add(
                "*.paygate.example",
                "sha256/wSos11wUfwKnbBBbm/lGRRAoJ4tmDEurPxAjj5NGTtI="
            )
            .add(
                "*.paygate.example",
                "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng="
            ).add(
                "*.paygate.example",
                "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4="
            ).build()

    /**
     * Throws IllegalArgumentException before any network work when neither the constructor, asGet
     * nor asPost has set a Method.
     */
    suspend fun get(): Response {
        return if (method != null)
            get(method ?: throw IllegalArgumentException("Method is Null"))
        else
            throw IllegalArgumentException("Method is Null")
    }

    /**
     * Derives a client from the shared one, adding pinning and 30-second connect, write and read
     * timeouts, then suspends until the call completes.
     */
    suspend fun get(method: Method): Response {
        return client.newBuilder()
            .certificatePinner(x509certificaterRemoteEndpoint)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).build()
            .newCall(
                method.build()
            ).await()
    }

    /**
     * Replaces response body with given body
     * @param content given body
     * @return Returns basic response with updated body raw
     */
    private fun Response.body(content: String): Response = newBuilder()
        .body(
            ResponseBody.create(body?.contentType(), content)
        ).build()

    /**
     * Bridges OkHttp's enqueue callbacks to a suspending call. Each branch resumes the
     * continuation exactly once.
     */
    private suspend fun Call.await(): Response {
        return suspendCancellableCoroutine { continiation ->
            enqueue(object : Callback {
                // Transport errors report code 400 to the callback, after the coroutine has
                // resumed with the possibly mapped exception.
                override fun onFailure(call: Call, e: IOException) {
                    continiation.resumeWithException(
                        interceptor?.throwable(
                            e
                        ) ?: e
                    )
                    callback?.onFailure(400, e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body stream is consumed here, which is why the success path rebuilds the
                    // response with text before handing it on.
                    val body = response.asRaw()
                    val code = response.code
                    if (!response.isSuccessful) {
                        callback?.onFailure(code, body)
                        val exception = HttpException(
                            code,
                            body
                        )
                        continiation.resumeWithException(
                            interceptor?.throwable(
                                exception
                            ) ?: exception
                        )
                    } else {
                        // A deserializer error fails the whole request: the callback gets the raw
                        // body, and the caller gets the exception without it passing through the
                        // interceptor.
                        val bodyDeserialize = try {
                            deserializer.deserialize(body)
                        } catch (e: Exception) {
                            callback?.onFailure(code, body)
                            continiation.resumeWithException(e)
                            return
                        }
                        // The caller receives a response whose body is the deserialized text,
                        // which the interceptor may then transform.
                        continiation.resume(
                            response.body(bodyDeserialize).let {
                                interceptor?.execute(it) ?: it
                            }
                        )
                        // On this path the callback always sees 200, whatever 2xx code the server
                        // sent. It gets the deserialized text, not the interceptor's output.
                        callback?.onSuccess(
                            200,
                            bodyDeserialize
                        )
                    }
                }
            })
        }
    }

    /**
     * Stores the new Post as the current method, so a later get() repeats this same request.
     */
    override suspend fun asPost(url: String, body: String, header: HashMap<String, String>?): Response {
        val post = Post(url, body)
        post.header = header
        method = post
        return get()
    }

    override suspend fun asGet(url: String, header: HashMap<String, String>?): Response {
        val getMethod = Get(url)
        getMethod.header = header
        method = getMethod
        return get()
    }

    /**
     * Serializes the map with toSerialize and delegates to the String overload.
     */
    override suspend fun asPost(url: String, body: Map<String, Any?>, header: HashMap<String, String>?): Response = asPost(url, body.toSerialize(), header)

}
