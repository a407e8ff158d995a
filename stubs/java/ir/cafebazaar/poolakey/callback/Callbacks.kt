// Stand-in for Poolakey (Cafe Bazaar billing; not served by any registry here): only the members this project calls.
package ir.cafebazaar.poolakey.callback

import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.SkuDetails

/** What to do when connecting succeeds, fails, or the connection ends. */
class ConnectionCallback {
    internal var onConnectionSucceed: () -> Unit = {}
    internal var onConnectionFailed: (Throwable) -> Unit = {}
    internal var onDisconnected: () -> Unit = {}

    fun connectionSucceed(block: () -> Unit) { onConnectionSucceed = block }
    fun connectionFailed(block: (Throwable) -> Unit) { onConnectionFailed = block }
    fun disconnected(block: () -> Unit) { onDisconnected = block }
}

/** What to do with the product details, or when they cannot be had. */
class GetSkuDetailsCallback {
    internal var onGetSkuDetailsSucceed: (List<SkuDetails>) -> Unit = {}
    internal var onGetSkuDetailsFailed: (Throwable) -> Unit = {}

    fun getSkuDetailsSucceed(block: (List<SkuDetails>) -> Unit) { onGetSkuDetailsSucceed = block }
    fun getSkuDetailsFailed(block: (Throwable) -> Unit) { onGetSkuDetailsFailed = block }
}

/** What to do at each step of a purchase flow. */
class PurchaseCallback {
    internal var onPurchaseFlowBegan: () -> Unit = {}
    internal var onFailedToBeginFlow: (Throwable) -> Unit = {}
    internal var onPurchaseSucceed: (PurchaseInfo) -> Unit = {}
    internal var onPurchaseCanceled: () -> Unit = {}
    internal var onPurchaseFailed: (Throwable) -> Unit = {}

    fun purchaseFlowBegan(block: () -> Unit) { onPurchaseFlowBegan = block }
    fun failedToBeginFlow(block: (Throwable) -> Unit) { onFailedToBeginFlow = block }
    fun purchaseSucceed(block: (PurchaseInfo) -> Unit) { onPurchaseSucceed = block }
    fun purchaseCanceled(block: () -> Unit) { onPurchaseCanceled = block }
    fun purchaseFailed(block: (Throwable) -> Unit) { onPurchaseFailed = block }
}

/** What to do when consuming a purchase succeeds or fails. */
class ConsumeCallback {
    internal var onConsumeSucceed: () -> Unit = {}
    internal var onConsumeFailed: (Throwable) -> Unit = {}

    fun consumeSucceed(block: () -> Unit) { onConsumeSucceed = block }
    fun consumeFailed(block: (Throwable) -> Unit) { onConsumeFailed = block }
}
