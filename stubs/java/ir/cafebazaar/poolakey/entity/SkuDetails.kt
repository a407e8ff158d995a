// Stand-in for Poolakey (Cafe Bazaar billing; not served by any registry here): only the members this project calls.
package ir.cafebazaar.poolakey.entity

/** A product's details as the store reports them. */
class SkuDetails(val sku: String, val price: String)
