/*
 * Sends one request per enqueue: a POST when getBody is non-null, otherwise a GET, with
 * getHeader's map plus any Authorization value as headers. The request goes to an HttpClient with
 * this object as its HttpClientCallback. A successful body has its "data" object unwrapped before
 * getDeserialize. A failure body becomes a ZException. Both results go to the callback stored by
 * enqueue, so enqueue must run before HttpClient reports back.
 */
package com.zalrodor.provider.core.repository

import android.content.Context
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.HttpClientCallback
import com.zalrodor.provider.core.network.methods.Get
import com.zalrodor.provider.core.network.methods.Post
import org.json.JSONException
import org.json.JSONObject

@Deprecated("Repository class is Deprecated")
abstract class Repository<T> constructor(
    var context: Context,
    var URL: String
) : HttpClientCallback {

    private var httpClient: HttpClient? = null
    lateinit var callback: RepositoryCallback<T>

    open fun getBody(): String? = null
    open fun getHeader(): HashMap<String, String> = HashMap()
    abstract fun getDeserialize(body: String): T
    open fun getAuthorization(): String? = null

    override fun onException(ex: Exception) {
        ex.printStackTrace()
    }

    override fun onFailure(code: Int, body: String?) {
        // A body that is not valid JSON makes buildThrowable throw JSONException; in that case the
        // default ZException is used.
        val error = try {
            ZException.buildThrowable(body)
        } catch (e: JSONException) {
            ZException.buildThrowable(null)
        }
        callback.onFailure(error)
    }

    override fun onSuccess(code: Int, body: String) {
        // JSONObject throws on a body that is not an object. For example, {"data":{"id":1}} passes
        // {"id":1} to getDeserialize, while {"id":1} passes unchanged.
        var bodyData: JSONObject? = JSONObject(body)
        if (bodyData?.has("data") == true) {
            bodyData = bodyData.getJSONObject("data")
        }
        callback.onResponse(getDeserialize(bodyData.toString()))
    }

    open fun enqueue(callback: RepositoryCallback<T>) {
        (if (getBody() != null) Post(URL, getBody()!!) else Get(URL))
            .also {
                it.header = getHeader().apply {
                    getAuthorization()?.let { authorization ->
                        set("Authorization", authorization)
                    }
                }
            }.also {
                this.callback = callback
                this.httpClient = HttpClient(context, it)
                httpClient?.get(this)
            }
    }

}
