// Stand-in for Poolakey (Cafe Bazaar billing; not served by any registry here): only the members this project calls.
package ir.cafebazaar.poolakey.request

/** The product to buy and the developer payload to attach. */
class PurchaseRequest(val productId: String, val payload: String? = null)
