// Stand-in for Poolakey (Cafe Bazaar billing; not served by any registry here): only the members this project calls.
package ir.cafebazaar.poolakey.config

/** Whether purchase data is verified on the device, and with which public key. */
sealed class SecurityCheck {

    class Enable(val rsaPublicKey: String) : SecurityCheck()
}
