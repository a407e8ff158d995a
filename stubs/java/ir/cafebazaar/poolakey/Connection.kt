// Stand-in for Poolakey (Cafe Bazaar billing; not served by any registry here): only the members this project calls.
package ir.cafebazaar.poolakey

/** A connection to the store's billing service. */
interface Connection {

    fun disconnect()
}
