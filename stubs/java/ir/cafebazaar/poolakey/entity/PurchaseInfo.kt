// Stand-in for Poolakey (Cafe Bazaar billing; not served by any registry here): only the members this project calls.
package ir.cafebazaar.poolakey.entity

/** A purchase the store reports. */
class PurchaseInfo(
    val orderId: String,
    val purchaseToken: String,
    val payload: String,
    val packageName: String,
    val productId: String
)
