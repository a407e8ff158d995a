// Stand-in for Poolakey (Cafe Bazaar billing; not served by any registry here): only the members this project calls.
package ir.cafebazaar.poolakey

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.ConsumeCallback
import ir.cafebazaar.poolakey.callback.GetSkuDetailsCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.request.PurchaseRequest

/**
 * Billing through the Bazaar store app. The stand-in answers unpaid: the connection is made, but
 * the store has no product details to give, no purchase flow can begin and nothing is consumed.
 */
class Payment(context: Context, config: PaymentConfiguration) {

    fun connect(callback: ConnectionCallback.() -> Unit): Connection {
        val connectionCallback = ConnectionCallback().apply(callback)
        connectionCallback.onConnectionSucceed()
        return object : Connection {
            private var connected = true

            override fun disconnect() {
                if (connected) {
                    connected = false
                    connectionCallback.onDisconnected()
                }
            }
        }
    }

    fun getInAppSkuDetails(skuIds: List<String>, callback: GetSkuDetailsCallback.() -> Unit) {
        GetSkuDetailsCallback().apply(callback).onGetSkuDetailsFailed(unavailable())
    }

    fun purchaseProduct(
        registry: ActivityResultRegistry,
        request: PurchaseRequest,
        callback: PurchaseCallback.() -> Unit
    ) {
        PurchaseCallback().apply(callback).onFailedToBeginFlow(unavailable())
    }

    fun consumeProduct(purchaseToken: String, callback: ConsumeCallback.() -> Unit) {
        ConsumeCallback().apply(callback).onConsumeFailed(unavailable())
    }

    private fun unavailable() = IllegalStateException("Bazaar billing is not available on this device")
}
